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
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.Glob;
import torlerio.dslrcamera.View.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class OverLayActivityTest {

    /** Taps a row item as a finger would, scrolling the row to it first. */
    private static void tap(OverLayActivity a, int position) {
        HorizontalListView row = a.findViewById(R.id.grid_Overlay);
        row.setSelection(position);
        idle();
        View item = row.getChildAt(position - row.getFirstVisiblePosition());
        assertNotNull(item);
        row.performItemClick(item, position, position);
        idle();
    }

    private static int overlayColour(OverLayActivity a, int drawable) {
        return BitmapFactory.decodeResource(a.getResources(), drawable).getPixel(0, 0);
    }

    private static int multiply(int s, int d) {
        return Color.rgb(Color.red(s) * Color.red(d) / 255, Color.green(s) * Color.green(d) / 255, Color.blue(s) * Color.blue(d) / 255);
    }

    private static int overlay(int s, int d) {
        int[] c = new int[3];
        for (int k = 0; k < 3; k++) {
            int sc = s >> (16 - 8 * k) & 255, dc = d >> (16 - 8 * k) & 255;
            c[k] = 2 * dc < 255 ? 2 * sc * dc / 255 : 255 - 2 * (255 - sc) * (255 - dc) / 255;
        }
        return Color.rgb(c[0], c[1], c[2]);
    }

    private static int preview(OverLayActivity a, int x, int y) {
        ImageView iv = a.findViewById(R.id.overlay_iv_Original_Image);
        return ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(x, y);
    }

    /** Glob.i holds the Adjust tool's last brightness, as it does after Adjust was used. */
    @Test
    public void tappedOverlayBlendsOverPictureAndNextReturnsIt() {
        Glob.i = 60;
        EditingActivity.bit = picture(120, 90);
        OverLayActivity a = open(OverLayActivity.class);
        tap(a, 1);
        a.findViewById(R.id.overlay_Next).performClick();

        Bitmap out = EditingActivity.bit;
        assertEquals(120, out.getWidth());
        assertEquals(90, out.getHeight());
        int s = overlayColour(a, R.drawable.overlay_17);
        assertColor(multiply(s, QUARTERS[0]), out.getPixel(30, 20));
        assertColor(multiply(s, QUARTERS[3]), out.getPixel(90, 70));
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachOverlayBlendsWithItsOwnModeAndNoneRestoresPicture() {
        Glob.i = 1;
        Bitmap pic = picture(120, 90);
        EditingActivity.bit = pic;
        OverLayActivity a = open(OverLayActivity.class);
        tap(a, 7);
        int s = overlayColour(a, R.drawable.overlay_1);
        assertColor(overlay(s, QUARTERS[0]), preview(a, 30, 20));
        assertColor(overlay(s, QUARTERS[2]), preview(a, 30, 70));
        tap(a, 3);
        assertColor(multiply(overlayColour(a, R.drawable.overlay_19), QUARTERS[1]), preview(a, 90, 20));
        tap(a, 0);
        ImageView iv = a.findViewById(R.id.overlay_iv_Original_Image);
        assertTrue(pic.sameAs(((BitmapDrawable) iv.getDrawable()).getBitmap()));
    }

    @Test
    public void backLeavesPictureUntouched() {
        Bitmap pic = picture(120, 90);
        EditingActivity.bit = pic;
        OverLayActivity a = open(OverLayActivity.class);
        tap(a, 2);
        a.findViewById(R.id.overlay_Back).performClick();
        assertSame(pic, EditingActivity.bit);
        assertTrue(a.isFinishing());
    }
}
