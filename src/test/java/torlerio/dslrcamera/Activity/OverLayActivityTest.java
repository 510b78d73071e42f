/*
 * Robolectric tests of the overlay tool. They tap row items by position and compare the preview or
 * the returned picture with multiply() or overlay(). Each helper blends the drawable's top-left
 * colour with the quarter colour beneath it. Glob.brightProgress is a static field set at the
 * start of each test, before the tool opens.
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
public class OverLayActivityTest {
    /** No channel at 0 or 255, so both halves of the overlay formula show. */
    private static final int[] Q = {Color.rgb(200, 60, 120), Color.rgb(40, 180, 90), Color.rgb(90, 90, 220), Color.rgb(230, 200, 40)};

    /** Taps a row item as a finger would, scrolling the row to it first. */
    private static void tap(OverLayActivity a, int position) {
        HorizontalListView row = a.findViewById(R.id.grid_Overlay);
        // setSelection scrolls the row so the wanted position is laid out; the idle lets that
        // layout run before the child is looked up.
        row.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = row.getChildAt(position - row.getFirstVisiblePosition());
        assertNotNull(item);
        row.performItemClick(item, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int overlayColour(OverLayActivity a, int drawable) {
        return BitmapFactory.decodeResource(a.getResources(), drawable).getPixel(0, 0);
    }

    private static int multiply(int s, int d) {
        // Integer division truncates per channel: for example 200 * 128 / 255 = 100.
        return Color.rgb(Color.red(s) * Color.red(d) / 255, Color.green(s) * Color.green(d) / 255, Color.blue(s) * Color.blue(d) / 255);
    }

    private static int overlay(int s, int d) {
        int[] c = new int[3];
        for (int k = 0; k < 3; k++) {
            // The shift 16 - 8*k picks red, green and blue for k = 0, 1, 2.
            int sc = s >> (16 - 8 * k) & 255, dc = d >> (16 - 8 * k) & 255;
            // The branch follows the picture's channel dc. Worked with sc = 100: for dc = 60,
            // 2*100*60/255 = 47; for dc = 200, 255 - 2*155*55/255 = 255 - 66 = 189.
            c[k] = 2 * dc < 255 ? 2 * sc * dc / 255 : 255 - 2 * (255 - sc) * (255 - dc) / 255;
        }
        return Color.rgb(c[0], c[1], c[2]);
    }

    /**
     * Glob.brightProgress holds the Adjust tool's last brightness, as it does after Adjust was
     * used.
     */
    @Test
    public void tappedOverlayBlendsOverPictureAndNextReturnsIt() {
        Glob.brightProgress = 60;
        EditingActivity editor = openEditor(picture(200, 150, Q));
        OverLayActivity a = openTool(editor, R.id.iv_OverLay, OverLayActivity.class);
        // Position 1 shows overlay_17, blended in multiply mode over the top-left Q[0] and
        // bottom-right Q[3] quarters.
        tap(a, 1);
        finishTool(editor, a, R.id.overlay_Next);

        Bitmap out = returned(editor, 2, 200, 150);
        int s = overlayColour(a, R.drawable.overlay_17);
        assertColor(multiply(s, Q[0]), out.getPixel(50, 30));
        assertColor(multiply(s, Q[3]), out.getPixel(150, 120));

        // Another overlay left by Back must leave the editor showing the same object.
        a = openTool(editor, R.id.iv_OverLay, OverLayActivity.class);
        tap(a, 2);
        finishTool(editor, a, R.id.overlay_Back);
        assertSame(out, shown(editor, R.id.iv_Original_Image));
    }

    @Test
    public void eachOverlayBlendsWithItsOwnModeAndNoneRestoresPicture() {
        Glob.brightProgress = 1;
        EditingActivity editor = openEditor(picture(200, 150, Q));
        OverLayActivity a = openTool(editor, R.id.iv_OverLay, OverLayActivity.class);
        // Position 7 shows overlay_1 in overlay mode. It is checked on the tool's preview, over
        // Q[0] at top left and Q[2] at bottom left.
        tap(a, 7);
        int s = overlayColour(a, R.drawable.overlay_1);
        assertColor(overlay(s, Q[0]), shown(a, R.id.overlay_iv_Original_Image).getPixel(50, 30));
        assertColor(overlay(s, Q[2]), shown(a, R.id.overlay_iv_Original_Image).getPixel(50, 120));
        // Position 3 shows overlay_19 in multiply mode over Q[1]. Position 0 must then restore
        // pixels equal to the original picture.
        tap(a, 3);
        assertColor(multiply(overlayColour(a, R.drawable.overlay_19), Q[1]), shown(a, R.id.overlay_iv_Original_Image).getPixel(150, 30));
        tap(a, 0);
        assertTrue(Glob.bitmap.sameAs(shown(a, R.id.overlay_iv_Original_Image)));
    }
}
