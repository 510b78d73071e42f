/*
 * A Robolectric test of the rotate tool. It toggles the two flips, opens the rotate panel, sets
 * the slider to 90 and checks that Next returns the turned picture and the editor shows it. Back
 * after a further flip must leave EditingActivity.bit unchanged.
 */
package torlerio.dslrcamera.Activity.EditActivity;

import static org.junit.Assert.*;
import static torlerio.dslrcamera.Activity.EditorSteps.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torlerio.dslrcamera.Activity.EditingActivity;
import torlerio.dslrcamera.R;

@RunWith(RobolectricTestRunner.class)
public class RotateActivityTest {

    @Test
    public void flipsToggleAndTheSliderTurnsThePictureThatNextReturns() {
        EditingActivity editor = openEditor();
        RotateActivity rotate = openTool(editor, R.id.iv_Rotate, RotateActivity.class);
        // Horizontal flip is pressed once and vertical flip twice, so only the horizontal flip
        // should stay in force; the vertical flip label is then expected white.
        click(rotate, R.id.lll_H_Flip);
        click(rotate, R.id.lll_V_Flip);
        click(rotate, R.id.lll_V_Flip);
        click(rotate, R.id.lll_Rotate);
        assertEquals(View.VISIBLE, rotate.findViewById(R.id.rotat_ll_pannel).getVisibility());
        assertEquals(rotate.getColor(R.color.custom_main), ((TextView) rotate.findViewById(R.id.tv_Rotate)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) rotate.findViewById(R.id.tv_V_Flip)).getCurrentTextColor());
        ((SeekBar) rotate.findViewById(R.id.Rotate_seek)).setProgress(90);
        finishTool(editor, rotate, R.id.rotate_Next);

        // Quarters red, green / blue, grey: turned a quarter clockwise, then mirrored left to right.
        Bitmap out = EditingActivity.bit;
        int w = out.getWidth(), h = out.getHeight();
        // Landscape 4:3 comes back as portrait 3:4, at 240x320.
        assertEquals(240, w);
        assertEquals(320, h);
        // Trace: turning clockwise moves blue to top left, red to top right, grey to bottom left
        // and green to bottom right. The left-right mirror then swaps columns, giving red, blue
        // over green, grey, as asserted.
        assertEquals(Color.RED, out.getPixel(w / 4, h / 4));
        assertEquals(Color.BLUE, out.getPixel(3 * w / 4, h / 4));
        assertEquals(Color.GREEN, out.getPixel(w / 4, 3 * h / 4));
        assertEquals(Color.GRAY, out.getPixel(3 * w / 4, 3 * h / 4));
        assertSame(out, shown(editor, R.id.iv_Original_Image));

        // A flip followed by Back must leave bit as the same object.
        rotate = openTool(editor, R.id.iv_Rotate, RotateActivity.class);
        click(rotate, R.id.lll_H_Flip);
        finishTool(editor, rotate, R.id.rotate_Back);
        assertSame(out, EditingActivity.bit);
    }
}
