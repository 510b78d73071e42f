package torlerio.dslrcamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: a four-colour picture and opening a tool the way the editor does. */
public class ToolScreens {
    public static final int[] QUARTERS = {Color.rgb(200, 60, 120), Color.rgb(40, 180, 90), Color.rgb(90, 90, 220), Color.rgb(230, 200, 40)};

    /** Top-left, top-right, bottom-left and bottom-right quarters each of one colour. */
    public static Bitmap picture(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                b.setPixel(x, y, QUARTERS[(y < h / 2 ? 0 : 2) + (x < w / 2 ? 0 : 1)]);
        return b;
    }

    /**
     * Starts a tool on EditingActivity.bit with the intent the editor's button sends. Once the
     * editor's layout is in, this becomes: click its iv_* button, take
     * shadowOf(editor).getNextStartedActivityForResult().intent, build the tool from it.
     */
    public static <T extends Activity> T open(Class<T> tool) {
        T activity = Robolectric.buildActivity(tool, new Intent(RuntimeEnvironment.getApplication(), tool)).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each channel within 3 of the expected one. */
    public static void assertColor(int expected, int actual) {
        String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(msg, Color.alpha(expected), Color.alpha(actual), 3);
        assertEquals(msg, Color.red(expected), Color.red(actual), 3);
        assertEquals(msg, Color.green(expected), Color.green(actual), 3);
        assertEquals(msg, Color.blue(expected), Color.blue(actual), 3);
    }
}
