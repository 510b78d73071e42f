package torlerio.dslrcamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static torlerio.dslrcamera.Activity.ToolScreens.QUARTERS;
import static torlerio.dslrcamera.Activity.ToolScreens.assertColor;
import static torlerio.dslrcamera.Activity.ToolScreens.idle;
import static torlerio.dslrcamera.Activity.ToolScreens.open;
import static torlerio.dslrcamera.Activity.ToolScreens.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    private static void tap(FrameActivity a, int position) {
        HorizontalListView row = a.findViewById(R.id.grid_Frame);
        View item = row.getChildAt(position - row.getFirstVisiblePosition());
        assertNotNull(item);
        row.performItemClick(item, position, position);
        idle();
    }

    /** The f1 frame is a border of 28/400 of each side, stretched over the whole picture. */
    @Test
    public void tappedFrameLiesOverPictureAndNextReturnsIt() {
        EditingActivity.bit = picture(160, 100);
        FrameActivity a = open(FrameActivity.class);
        tap(a, 1);
        a.findViewById(R.id.frame_Next).performClick();

        Bitmap out = EditingActivity.bit;
        assertEquals(160, out.getWidth());
        assertEquals(100, out.getHeight());
        int border = BitmapFactory.decodeResource(a.getResources(), R.drawable.f1).getPixel(0, 0);
        assertColor(border, out.getPixel(1, 1));
        assertColor(border, out.getPixel(5, 50));
        assertColor(border, out.getPixel(80, 3));
        assertColor(border, out.getPixel(158, 98));
        assertColor(QUARTERS[0], out.getPixel(20, 20));
        assertColor(QUARTERS[3], out.getPixel(140, 85));
        assertTrue(a.isFinishing());
    }

    @Test
    public void noneTakesTheFrameOffAgain() {
        Bitmap pic = picture(160, 100);
        EditingActivity.bit = pic;
        FrameActivity a = open(FrameActivity.class);
        tap(a, 2);
        tap(a, 0);
        a.findViewById(R.id.frame_Next).performClick();
        assertTrue(pic.sameAs(EditingActivity.bit));
    }

    @Test
    public void backLeavesPictureUntouched() {
        Bitmap pic = picture(160, 100);
        EditingActivity.bit = pic;
        FrameActivity a = open(FrameActivity.class);
        tap(a, 1);
        a.findViewById(R.id.frame_Back).performClick();
        assertSame(pic, EditingActivity.bit);
        assertTrue(a.isFinishing());
    }
}
