package torlerio.dslrcamera.Activity.EditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static torlerio.dslrcamera.Activity.ToolScreens.QUARTERS;
import static torlerio.dslrcamera.Activity.ToolScreens.assertColor;
import static torlerio.dslrcamera.Activity.ToolScreens.open;
import static torlerio.dslrcamera.Activity.ToolScreens.picture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torlerio.dslrcamera.Activity.EditingActivity;
import torlerio.dslrcamera.R;

@RunWith(RobolectricTestRunner.class)
public class BrightenDarkenTest {

    private static void stroke(View v, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** The picture seen through the 40 % white or black brush. */
    private static int under(int c, int brush) {
        return Color.rgb((int) (Color.red(c) * 0.6f + brush * 0.4f), (int) (Color.green(c) * 0.6f + brush * 0.4f), (int) (Color.blue(c) * 0.6f + brush * 0.4f));
    }

    private static int textColor(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void brightenBrushLightensEraseClearsAndNextReturnsPicture() {
        Bitmap pic = picture(120, 90);
        EditingActivity.bit = pic;
        BrightenActivity a = open(BrightenActivity.class);
        View view = a.findViewById(R.id.brighten_Imageview);
        stroke(view, 10, 30, 110, 30);
        a.findViewById(R.id.brighten_ll_Erase).performClick();
        assertEquals(a.getColor(R.color.custom_main), textColor(a, R.id.brighten_tv_Erase));
        assertEquals(Color.WHITE, textColor(a, R.id.brighten_tv_Brush));
        stroke(view, 75, 30, 115, 30);
        a.findViewById(R.id.brighten_Next).performClick();

        Bitmap out = EditingActivity.bit;
        assertEquals(120, out.getWidth());
        assertEquals(90, out.getHeight());
        assertColor(under(QUARTERS[0], 255), out.getPixel(30, 30));
        assertColor(QUARTERS[1], out.getPixel(100, 30));
        assertColor(QUARTERS[2], out.getPixel(30, 70));
        assertTrue(a.isFinishing());
    }

    /** A picture larger than the screen is shown at half size: strokes follow the finger on it. */
    @Test
    public void darkenBrushAfterEraseDarkensWhereTheFingerWentOnScaledPicture() {
        EditingActivity.bit = picture(640, 480);
        DarkenActivity a = open(DarkenActivity.class);
        a.findViewById(R.id.darken_ll_Erase).performClick();
        a.findViewById(R.id.darken_ll_Brush).performClick();
        assertEquals(a.getColor(R.color.custom_main), textColor(a, R.id.darken_tv_Brush));
        stroke(a.findViewById(R.id.darken_Imageview), 20, 60, 300, 60);
        a.findViewById(R.id.darken_Next).performClick();

        Bitmap out = EditingActivity.bit;
        assertEquals(320, out.getWidth());
        assertEquals(240, out.getHeight());
        assertColor(under(QUARTERS[0], 0), out.getPixel(100, 60));
        assertColor(under(QUARTERS[1], 0), out.getPixel(250, 60));
        assertColor(QUARTERS[0], out.getPixel(100, 20));
        assertColor(QUARTERS[2], out.getPixel(100, 180));
    }

    @Test
    public void backInBrightenAndDarkenLeavesPictureUntouched() {
        for (Class<? extends Activity> tool : new Class[]{BrightenActivity.class, DarkenActivity.class}) {
            Bitmap pic = picture(120, 90);
            EditingActivity.bit = pic;
            Activity a = open(tool);
            boolean brighten = tool == BrightenActivity.class;
            stroke(a.findViewById(brighten ? R.id.brighten_Imageview : R.id.darken_Imageview), 10, 30, 110, 30);
            a.findViewById(brighten ? R.id.brighten_Back : R.id.darken_Back).performClick();
            assertSame(pic, EditingActivity.bit);
            assertEquals(QUARTERS[0], pic.getPixel(30, 30));
            assertTrue(a.isFinishing());
        }
    }
}
