/*
 * Checks the text tool opened from the editor. Typed text shows on a label over the picture, and
 * Back keeps the editor's picture object. Next with text adds one undo step and writes white text
 * pixels into a same-size picture. Next with only blanks returns a picture equal, pixel for pixel,
 * to the original.
 */
package torlerio.dslrcamera.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static torlerio.dslrcamera.Activity.EditorSteps.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torlerio.dslrcamera.R;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    /** Opens the Text tool through the editor's button and types s. */
    private static TextActivity type(EditingActivity editor, String s) {
        TextActivity text = openTool(editor, R.id.iv_Text, TextActivity.class);
        ((EditText) text.findViewById(R.id.text_et_Text)).setText(s);
        // Runs whatever the text change posted to the main thread before the caller reads the
        // label.
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    @Test
    public void typedTextShowsOverPictureAndNextWritesItIn() {
        Bitmap photo = picture();
        EditingActivity editor = openEditor(photo);
        finishTool(editor, type(editor, "Hello"), R.id.text_Back);
        // Back discards the typed text, so the editor still shows the very photo object.
        assertSame(photo, shown(editor, R.id.iv_Original_Image));

        TextActivity text = type(editor, "Hello");
        TextView label = text.findViewById(R.id.text_tv_Text);
        assertEquals("Hello", label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());
        int steps = EditingActivity.undoarraylist.size();
        finishTool(editor, text, R.id.text_Next);

        Bitmap result = returned(editor, steps + 1, 200, 150);
        assertEquals(photo.getPixel(0, 0), result.getPixel(0, 0));
        // The photo's corner colour survives, and more than 50 white pixels out of the 30000 show
        // that text was drawn.
        int white = 0;
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 150; y++)
                if (result.getPixel(x, y) == Color.WHITE) white++;
        assertTrue("text pixels: " + white, white > 50);
    }

    @Test
    public void nextWithNoTextLeavesPictureAsItWas() {
        // A picture with a transparent edge (as a rotation leaves): a capture would crop it.
        Bitmap photo = picture();
        // Clearing row 0 gives the picture an edge that a crop would remove. copy holds the
        // expected pixels apart from the bitmap handed to the editor.
        for (int x = 0; x < 200; x++) photo.setPixel(x, 0, Color.TRANSPARENT);
        Bitmap copy = photo.copy(Bitmap.Config.ARGB_8888, false);
        EditingActivity editor = openEditor(photo);
        finishTool(editor, type(editor, "   "), R.id.text_Next);
        // sameAs compares size and every pixel, so a cropped or redrawn result fails even if it
        // looks alike.
        assertTrue(copy.sameAs(shown(editor, R.id.iv_Original_Image)));
    }
}
