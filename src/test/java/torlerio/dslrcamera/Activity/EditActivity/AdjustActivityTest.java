/*
 * Robolectric tests for the Adjust tool opened from the editor. Each of the nine tool buttons must
 * show only its own panel, mark its own label, and have sliders that change the render. Next must
 * hand the rendered frame back as EditingActivity.bit, while Back leaves that bitmap alone.
 * Further tests fix the lightness step, how vibrance behaves at both ends, and how the red bar
 * acts around its middle.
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
public class AdjustActivityTest {

    @Test
    public void eachToolShowsItsPanelItsSlidersChangeThePictureAndNextReturnsIt() {
        EditingActivity editor = openEditor();
        AdjustActivity adjust = openTool(editor, R.id.iv_Adjust, AdjustActivity.class);
        // Four parallel arrays are indexed by tool; only RGB has three bars.
        int[] tools = {R.id.lll_Hue, R.id.lll_Sat, R.id.lll_Br, R.id.lll_Cont, R.id.lll_Temp, R.id.lll_Glow,
                R.id.lll_Lightness, R.id.lll_Vibrance, R.id.lll_RGB};
        int[] labels = {R.id.tv_Hue, R.id.tv_Sat, R.id.tv_Br, R.id.tv_Cont, R.id.tv_Temp, R.id.tv_Glow,
                R.id.tv_Lightness, R.id.tv_Vibrance, R.id.tv_RGB};
        int[] panels = {R.id.ll_Hue_Panel, R.id.ll_Saturation_Panel, R.id.ll_Bright_Panel, R.id.ll_Contrast_Panel,
                R.id.ll_Temp_Panel, R.id.ll_Glow_Panel, R.id.ll_Lightness_Panel, R.id.ll_Vibrance_Panel, R.id.ll_RGB_Panel};
        int[][] bars = {{R.id.huebar}, {R.id.satbar}, {R.id.brightbar}, {R.id.contbar}, {R.id.tempbar}, {R.id.glowbar},
                {R.id.lightbar}, {R.id.Vibrancebar}, {R.id.redbar, R.id.greenbar, R.id.bluebar}};
        View main = adjust.findViewById(R.id.adjust_fl_Main);
        for (int i = 0; i < 9; i++) {
            click(adjust, tools[i]);
            for (int j = 0; j < 9; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, adjust.findViewById(panels[j]).getVisibility());
                // The selected label takes custom_main and every other label stays white.
                assertEquals(i == j ? adjust.getColor(R.color.custom_main) : Color.WHITE,
                        ((TextView) adjust.findViewById(labels[j])).getCurrentTextColor());
            }
            for (int id : bars[i]) {
                SeekBar bar = adjust.findViewById(id);
                Bitmap before = render(main);
                // A quarter of the range must change the render compared with whatever the
                // previous bar left.
                bar.setProgress(bar.getMax() / 4);
                assertFalse(before.sameAs(render(main)));
            }
        }
        Bitmap onScreen = render(main);
        finishTool(editor, adjust, R.id.adjust_Next);
        // The bitmap handed back must match exactly what was on screen at Next.
        assertTrue(onScreen.sameAs(EditingActivity.bit));
        assertSame(EditingActivity.bit, shown(editor, R.id.iv_Original_Image));

        Bitmap kept = EditingActivity.bit;
        adjust = openTool(editor, R.id.iv_Adjust, AdjustActivity.class);
        ((SeekBar) adjust.findViewById(R.id.satbar)).setProgress(0);
        finishTool(editor, adjust, R.id.adjust_Back);
        // Back after a saturation change must keep the same bitmap object.
        assertSame(kept, EditingActivity.bit);
    }

    @Test
    public void lightnessAddsItsOffsetFromTheMiddleToEveryChannel() {
        EditingActivity editor = openEditor();
        AdjustActivity adjust = openTool(editor, R.id.iv_Adjust, AdjustActivity.class);
        SeekBar light = adjust.findViewById(R.id.lightbar);
        int[] grey = new int[3];
        for (int i = 0; i < 3; i++) {
            // Progress 300, 200 and 100 in turn. Each step of 100 must lower every channel by 100,
            // within 1, so one progress unit is one channel level.
            light.setProgress(300 - 100 * i);
            grey[i] = shown(adjust, R.id.adjust_iv_Original_Image).getPixel(150, 100);
        }
        for (int i = 0; i < 2; i++) {
            assertEquals(100, Color.red(grey[i]) - Color.red(grey[i + 1]), 1);
            assertEquals(100, Color.green(grey[i]) - Color.green(grey[i + 1]), 1);
            assertEquals(100, Color.blue(grey[i]) - Color.blue(grey[i + 1]), 1);
        }
    }

    @Test
    public void vibranceGoesFromGreyThroughThePictureToStrongerColourAndKeepsGreys() {
        // The assertions read (50, 40) as the reddish (150, 100, 100) area and (150, 100) as the
        // grey one.
        EditingActivity editor = openEditor(picture(200, 150, Color.rgb(150, 100, 100), Color.GREEN, Color.BLUE, Color.GRAY));
        AdjustActivity adjust = openTool(editor, R.id.iv_Adjust, AdjustActivity.class);
        click(adjust, R.id.lll_Vibrance);
        SeekBar vibrance = adjust.findViewById(R.id.Vibrancebar);
        vibrance.setProgress(0);
        Bitmap none = shown(adjust, R.id.adjust_iv_Original_Image);
        vibrance.setProgress(10);
        Bitmap full = shown(adjust, R.id.adjust_iv_Original_Image);
        // Progress 1 is taken as the unchanged picture, 0 as fully grey and 10 as the strongest
        // colour.
        vibrance.setProgress(1);
        Bitmap plain = shown(adjust, R.id.adjust_iv_Original_Image);
        int muted = none.getPixel(50, 40), normal = plain.getPixel(50, 40), strong = full.getPixel(50, 40);
        assertTrue(Color.red(muted) > 100);
        assertColor(Color.rgb(Color.red(muted), Color.red(muted), Color.red(muted)), muted, 1);
        // The red-minus-green gap must grow to more than three times its plain size at full
        // vibrance.
        assertTrue(Color.red(strong) - Color.green(strong) > 3 * (Color.red(normal) - Color.green(normal)));
        assertColor(plain.getPixel(150, 100), none.getPixel(150, 100), 1);
        // Greys must stay put, within 1, at both ends of the bar.
        assertColor(plain.getPixel(150, 100), full.getPixel(150, 100), 1);
    }

    private static double mean(Bitmap b, int shift) {
        // Mean of one 8-bit channel picked by shift: 16 is red, 8 is green and 0 is blue. The &
        // 255 keeps only that channel.
        long sum = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                sum += b.getPixel(x, y) >> shift & 255;
        return 1.0 * sum / (b.getWidth() * b.getHeight());
    }

    @Test
    public void redAboveTheMiddleRaisesRedStepByStepAndTheMiddleChangesNothing() {
        EditingActivity editor = openEditor();
        AdjustActivity adjust = openTool(editor, R.id.iv_Adjust, AdjustActivity.class);
        click(adjust, R.id.lll_RGB);
        SeekBar red = adjust.findViewById(R.id.redbar);
        red.setProgress(254);
        // Going through 254 first makes the bar report a change when it lands on 255, even if it
        // already stood there.
        red.setProgress(255);
        Bitmap middle = shown(adjust, R.id.adjust_iv_Original_Image);
        double last = mean(middle, 16);
        for (int progress = 300; progress <= 500; progress += 100) {
            red.setProgress(progress);
            Bitmap b = shown(adjust, R.id.adjust_iv_Original_Image);
            assertTrue(progress + ": " + mean(b, 16) + " after " + last, mean(b, 16) > last + 10);
            last = mean(b, 16);
            // Raising red must leave green and blue exactly as they were in the middle state.
            assertEquals(mean(middle, 8), mean(b, 8), 0);
            assertEquals(mean(middle, 0), mean(b, 0), 0);
        }
        red.setProgress(255);
        // Returning to the middle must give back the middle picture exactly.
        assertTrue(middle.sameAs(shown(adjust, R.id.adjust_iv_Original_Image)));
    }
}
