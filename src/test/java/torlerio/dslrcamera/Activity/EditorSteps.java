package torlerio.dslrcamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.Glob;

/** Opens the editor as the camera's save does, and a tool through the editor's button. */
public class EditorSteps {

    /** 200x150 in quarters: red, green over blue, grey. */
    public static Bitmap picture() {
        return picture(200, 150, Color.RED, Color.GREEN, Color.BLUE, Color.GRAY);
    }

    /** w x h in quarters of the given colours: top left, top right, bottom left, bottom right. */
    public static Bitmap picture(int w, int h, int... quarter) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                b.setPixel(x, y, quarter[y * 2 / h * 2 + x * 2 / w]);
        return b;
    }

    public static EditingActivity openEditor() {
        return openEditor(picture());
    }

    public static EditingActivity openEditor(Bitmap picture) {
        // The editor shows Glob.bitmap first. Glob.bitmap1 is a separate, immutable copy, and undo
        // returns to it.
        Glob.bitmap = picture;
        Glob.bitmap1 = picture.copy(Bitmap.Config.ARGB_8888, false);
        // setup runs the activity up to visible, so views are laid out and have sizes.
        return Robolectric.buildActivity(EditingActivity.class).setup().get();
    }

    public static <T extends Activity> T openTool(EditingActivity editor, int button, Class<T> tool) {
        click(editor, button);
        // The intent the editor started for a result. The assert checks that the button led to
        // this tool.
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(tool.getName(), intent.getComponent().getClassName());
        // The tool is built from that intent, so finishTool can hand tool.getIntent() back as the
        // request.
        return Robolectric.buildActivity(tool, intent).setup().get();
    }

    /** Clicks the tool's button (Next or Back) and hands what it finished with to the editor. */
    public static void finishTool(EditingActivity editor, Activity tool, int button) {
        click(tool, button);
        // Both Next and Back must finish the tool.
        assertTrue(tool.isFinishing());
        // The result is delivered for the editor's own request intent, with the tool's code and
        // data.
        shadowOf(editor).receiveResult(tool.getIntent(), shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
    }

    /** What the editor shows after a tool's Next: its new bit, the newest of undoSteps, of this size. */
    public static Bitmap returned(EditingActivity editor, int undoSteps, int width, int height) {
        Bitmap out = shown(editor, R.id.iv_Original_Image);
        assertSame(EditingActivity.bit, out);
        assertEquals(undoSteps, EditingActivity.undoarraylist.size());
        // The newest undo entry is the same object as bit, not a copy.
        assertSame(out, EditingActivity.undoarraylist.get(undoSteps - 1));
        assertEquals(width, out.getWidth());
        assertEquals(height, out.getHeight());
        return out;
    }

    /** Waits for the background task behind the progress dialog. */
    public static void settle() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        // At most 3000 x 10 ms = 30 s. The sleep lets the background thread run; idle runs what it
        // posted to the main looper.
        for (int i = 0; i < 3000 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static Bitmap shown(Activity a, int imageView) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(imageView)).getDrawable()).getBitmap();
    }

    /** A finger down or up at (x, y); after an up, a second passes, so what it set moving ends. */
    public static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time, and there is no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        if (action == MotionEvent.ACTION_UP)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each channel within 3 of the expected one. */
    public static void assertColor(int expected, int actual) {
        assertColor(expected, actual, 3);
    }

    /** Each channel within tolerance of the expected one. */
    public static void assertColor(int expected, int actual, int tolerance) {
        // Shifts 0, 8, 16, 24 check blue, green, red and alpha. The tolerance is assertEquals'
        // delta.
        for (int shift = 0; shift < 32; shift += 8)
            assertEquals(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), expected >> shift & 255, actual >> shift & 255, tolerance);
    }

    public static Bitmap render(View v) {
        // The view must be laid out. A zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }
}
