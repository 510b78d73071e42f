/*
 * Robolectric tests of the frame tool. Frames are chosen by clicking items of the row by position.
 * Tests check that a frame's border covers the picture edges while the inner quarters show
 * through. They also check that Back keeps the editor's picture and that choosing item 0 removes a
 * frame again.
 */
package torlerio.dslrcamera.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static torlerio.dslrcamera.Activity.EditorSteps.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.Glob;
import torlerio.dslrcamera.View.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    private static void tap(FrameActivity a, int position) {
        HorizontalListView row = a.findViewById(R.id.grid_Frame);
        // Children are indexed relative to the first visible position, so only items already laid
        // out can be tapped; assertNotNull fails otherwise.
        View item = row.getChildAt(position - row.getFirstVisiblePosition());
        assertNotNull(item);
        row.performItemClick(item, position, position);
        // Idling runs whatever the item click posted to the main looper before the test reads
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The f1 frame is a border of 28/400 of each side, stretched over the whole picture. */
    @Test
    public void tappedFrameLiesOverPictureAndNextReturnsIt() {
        EditingActivity editor = openEditor();
        FrameActivity a = openTool(editor, R.id.iv_Frame, FrameActivity.class);
        tap(a, 1);
        finishTool(editor, a, R.id.frame_Next);

        Bitmap out = returned(editor, 2, 200, 150);
        // The border colour is read from the f1 drawable's top-left pixel.
        int border = BitmapFactory.decodeResource(a.getResources(), R.drawable.f1).getPixel(0, 0);
        // Worked: a 28/400 border is 14 px of the 200 width and 10.5 px of the 150 height. So (1,
        // 1), (5, 75), (100, 3) and (198, 148) lie on it, while (20, 20) and (180, 130) lie inside
        // it.
        assertColor(border, out.getPixel(1, 1));
        assertColor(border, out.getPixel(5, 75));
        assertColor(border, out.getPixel(100, 3));
        assertColor(border, out.getPixel(198, 148));
        assertColor(Color.RED, out.getPixel(20, 20));
        assertColor(Color.GRAY, out.getPixel(180, 130));

        a = openTool(editor, R.id.iv_Frame, FrameActivity.class);
        tap(a, 2);
        finishTool(editor, a, R.id.frame_Back);
        assertSame(out, shown(editor, R.id.iv_Original_Image));
    }

    @Test
    public void noneTakesTheFrameOffAgain() {
        EditingActivity editor = openEditor();
        FrameActivity a = openTool(editor, R.id.iv_Frame, FrameActivity.class);
        tap(a, 2);
        tap(a, 0);
        finishTool(editor, a, R.id.frame_Next);
        // sameAs compares size and pixels, so the result only needs to match the original picture,
        // not be the same object.
        assertTrue(Glob.bitmap.sameAs(shown(editor, R.id.iv_Original_Image)));
    }
}
