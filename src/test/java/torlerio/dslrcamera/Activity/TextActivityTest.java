package torlerio.dslrcamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torlerio.dslrcamera.R;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    /** Opens the Text tool on the picture the editor holds, as the editor's Text button does. */
    private TextActivity openText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class);
        return Robolectric.buildActivity(TextActivity.class, intent).setup().get();
    }

    private static Bitmap picture(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void type(TextActivity text, String s) {
        ((EditText) text.findViewById(R.id.text_et_Text)).setText(s);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedTextShowsOverPictureAndNextWritesItIn() {
        Bitmap photo = picture(200, 150, Color.BLUE);
        EditingActivity.bit = photo;

        TextActivity text = openText();
        type(text, "Hello");
        text.findViewById(R.id.text_Back).performClick();
        assertTrue(text.isFinishing());
        assertSame(photo, EditingActivity.bit);

        text = openText();
        type(text, "Hello");
        TextView shown = text.findViewById(R.id.text_tv_Text);
        assertEquals("Hello", shown.getText().toString());
        assertEquals(View.VISIBLE, shown.getVisibility());
        text.findViewById(R.id.text_Next).performClick();
        assertTrue(text.isFinishing());

        Bitmap result = EditingActivity.bit;
        assertEquals(200, result.getWidth());
        assertEquals(150, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(0, 0));
        int white = 0;
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 150; y++)
                if (result.getPixel(x, y) == Color.WHITE) white++;
        assertTrue("text pixels: " + white, white > 50);
    }

    @Test
    public void nextWithNoTextLeavesPictureAsItWas() {
        // A picture with a transparent edge (as a rotation leaves): a capture would crop it.
        Bitmap photo = picture(200, 150, Color.RED);
        for (int x = 0; x < 200; x++) photo.setPixel(x, 0, Color.TRANSPARENT);
        Bitmap copy = photo.copy(Bitmap.Config.ARGB_8888, false);
        EditingActivity.bit = photo;

        TextActivity text = openText();
        type(text, "   ");
        text.findViewById(R.id.text_Next).performClick();
        assertTrue(text.isFinishing());
        assertTrue(copy.sameAs(EditingActivity.bit));
    }
}
