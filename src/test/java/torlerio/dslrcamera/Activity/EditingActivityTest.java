/*
 * Robolectric tests of the editor screen. They cover which tool each button starts and how each
 * button label is highlighted. They also cover the compare button, and what Next crops, saves and
 * opens. Undo and redo stepping and their Snackbar messages are tested too. Tool results are
 * simulated by toolReturns, which sets the static EditingActivity.bit and delivers a result. The
 * shared statics Glob.bitmap, Glob.bitmap1 and EditingActivity.undoarraylist carry the state the
 * assertions read.
 */
package torlerio.dslrcamera.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static torlerio.dslrcamera.Activity.EditorSteps.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import torlerio.dslrcamera.Activity.EditActivity.*;
import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.Glob;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

    /** What a tool does on Next: writes bit; the editor then gets the tool's result. */
    private static void toolReturns(EditingActivity editor, Bitmap result) {
        click(editor, R.id.iv_Adjust);
        // The pending request must be taken from the started intent so that receiveResult can
        // match it.
        Intent tool = shadowOf(editor).getNextStartedActivityForResult().intent;
        EditingActivity.bit = result;
        // The result comes with RESULT_CANCELED and no data. The assertions in this file still
        // expect the editor to show bit and add it to the undo list.
        shadowOf(editor).receiveResult(tool, Activity.RESULT_CANCELED, null);
    }

    /** The Snackbar message on screen, if any; lets it time out. */
    private static String message(Activity activity) {
        // The Snackbar text view is found before idling, because after idling for three seconds it
        // may already be gone. A null view gives a null message.
        TextView text = activity.findViewById(R.id.snackbar_text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void editorOpensEachToolComparesAndSavesOnNext() {
        EditingActivity editor = openEditor();
        assertSame(Glob.bitmap, shown(editor, R.id.iv_Original_Image));

        int[] buttons = {R.id.iv_Rotate, R.id.iv_Adjust, R.id.iv_Effact, R.id.iv_Blur, R.id.iv_Brighten,
                R.id.iv_Darken, R.id.iv_OverLay, R.id.iv_Frame, R.id.iv_Text, R.id.iv_Sticker};
        int[] labels = {R.id.tt_rotate, R.id.tt_Adjust, R.id.tt_Effact, R.id.tt_Blur, R.id.tt_Brighten,
                R.id.tt_Darken, R.id.tt_OverLay, R.id.tt_Frame, R.id.tt_Text, R.id.tt_Sticker};
        Class<?>[] tools = {RotateActivity.class, AdjustActivity.class, EffectActivity.class, BlurActivity.class,
                BrightenActivity.class, DarkenActivity.class, OverLayActivity.class, FrameActivity.class,
                TextActivity.class, StickerActivity.class};
        int highlight = editor.getColor(R.color.custom_main);
        // Each button must highlight its own label and start its tool. The previous label, (i + 9)
        // % 10, must be white; for i = 0 that is the Sticker label, which nothing has highlighted
        // yet.
        for (int i = 0; i < 10; i++) {
            click(editor, buttons[i]);
            assertEquals(highlight, ((TextView) editor.findViewById(labels[i])).getCurrentTextColor());
            assertEquals(Color.WHITE, ((TextView) editor.findViewById(labels[(i + 9) % 10])).getCurrentTextColor());
            assertEquals(tools[i].getName(),
                    shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }

        Bitmap edited = picture();
        edited.eraseColor(Color.CYAN);
        toolReturns(editor, edited);
        assertSame(edited, shown(editor, R.id.iv_Original_Image));
        // The undo list holds the starting picture plus the one result, so it has two entries.
        assertEquals(2, EditingActivity.undoarraylist.size());

        View container = editor.findViewById(R.id.fl_Image_Container);
        View compare = editor.findViewById(R.id.iv_Compare);
        // Sixty pixels above the centre of the container at x = 80 is a point the test expects to
        // fall in the red quarter of the original.
        int y = container.getHeight() / 2 - 60;
        // While the compare button is held down, the container shows the original; on release it
        // shows the cyan edit again.
        touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(Color.RED, render(container).getPixel(80, y));
        touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(Color.CYAN, render(container).getPixel(80, y));

        click(editor, R.id.editing_Next);
        Bitmap saved = Glob.finalBitmap;
        // The saved bitmap is as wide as the container and cyan at its centre. The JPEG sits in
        // Glob.Edit_Folder_name under external storage, and decodes to the same size.
        assertEquals(container.getWidth(), saved.getWidth());
        assertEquals(Color.CYAN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        File file = new File(Glob.shareuri);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), file.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(Glob.shareuri);
        assertEquals(saved.getWidth(), jpeg.getWidth());
        assertEquals(saved.getHeight(), jpeg.getHeight());
        assertEquals(SaveShare.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        click(editor, R.id.editing_Back);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void nextCropsTheCaptureToItsOpaquePixelsAndSaysWhenNothingIsSaved() {
        EditingActivity editor = openEditor();
        View container = editor.findViewById(R.id.fl_Image_Container);
        Bitmap capture = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        // Only x 40..139 and y 30..89 are opaque in an otherwise transparent capture, so cropping
        // to opaque pixels must give 100x60.
        for (int y = 30; y < 90; y++)
            for (int x = 40; x < 140; x++)
                capture.setPixel(x, y, Color.BLUE);
        toolReturns(editor, capture);
        click(editor, R.id.editing_Next);
        assertEquals(100, Glob.finalBitmap.getWidth());
        assertEquals(60, Glob.finalBitmap.getHeight());
        assertEquals(Color.BLUE, Glob.finalBitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, Glob.finalBitmap.getPixel(99, 59));

        // A fully transparent 50x50 result leaves nothing to crop.
        toolReturns(editor, Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        // The earlier SaveShare start is cleared so that the null check below sees only what this
        // Next started.
        shadowOf(editor).clearNextStartedActivities();
        click(editor, R.id.editing_Next);
        assertNull(Glob.finalBitmap);
        assertEquals("Image not saved", message(editor));
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void undoAndRedoStepInOrderBackToTheStartAndSayWhenEmpty() {
        EditingActivity editor = openEditor();
        click(editor, R.id.undo);
        assertEquals("No Task to undo", message(editor));
        click(editor, R.id.redo);
        assertEquals("No Task to redo", message(editor));

        Bitmap first = picture(), second = picture();
        toolReturns(editor, first);
        toolReturns(editor, second);
        click(editor, R.id.undo);
        assertSame(first, shown(editor, R.id.iv_Original_Image));
        click(editor, R.id.undo);
        // A second undo reaches Glob.bitmap1, the copy made by openEditor, and shows no message. A
        // third undo reports that there is nothing left to undo and keeps bit at that copy.
        assertSame(Glob.bitmap1, shown(editor, R.id.iv_Original_Image));
        assertNull(message(editor));
        click(editor, R.id.undo);
        assertEquals("No Task to undo", message(editor));
        assertSame(Glob.bitmap1, EditingActivity.bit);

        click(editor, R.id.redo);
        assertSame(first, shown(editor, R.id.iv_Original_Image));
        click(editor, R.id.redo);
        assertSame(second, shown(editor, R.id.iv_Original_Image));
        click(editor, R.id.redo);
        assertEquals("No Task to redo", message(editor));
        assertSame(second, EditingActivity.bit);

        // An undo followed by a new result drops the redo history: redo must say there is nothing
        // to redo, and the new picture stays shown.
        click(editor, R.id.undo);
        Bitmap third = picture();
        toolReturns(editor, third);
        click(editor, R.id.redo);
        assertEquals("No Task to redo", message(editor));
        assertSame(third, shown(editor, R.id.iv_Original_Image));
    }
}
