/*
 * Robolectric tests that drive the blur tool from the editor on a generated 240 by 180 picture.
 * Strokes on the top brush view must uncover the effect layer beneath the sharp copy. The mode bar
 * switches among the blur, radial or linear focus, and pixelate views. Sliders and reset must
 * change or restore the layer, and the chosen preset must last across openings. Done must hand
 * back a new bitmap, while back leaves the editor's picture as it was. Each test opens its own
 * tool through open(), so background work is finished before any view is read.
 */
package torlerio.dslrcamera.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static torlerio.dslrcamera.Activity.EditorSteps.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torlerio.dslrcamera.R;

@RunWith(RobolectricTestRunner.class)
public class BlurActivityTest {
    /**
     * Red is x and green is y, so both sizes must stay within 256 for the pattern to stay
     * one-to-one.
     */
    private static final int W = 240, H = 180;
    private Bitmap picture;
    private EditingActivity editor;

    @Before
    public void openEditorOnAPatternedPicture() {
        int[] pixels = new int[W * H];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Red and green are gradients, and blue flips between 0 and 255 on a 10 px
                // checkerboard. For example, (25, 5) gives (2 + 0) % 2 = 0, so blue is 0, and (15,
                // 5) gives 1, so blue is 255. Sharp edges every 10 px make any blur show up as a
                // large meanDiff.
                pixels[y * W + x] = Color.rgb(x, y, (x / 10 + y / 10) % 2 * 255);
            }
        }
        picture = Bitmap.createBitmap(pixels, W, H, Bitmap.Config.ARGB_8888);
        editor = openEditor(picture);
    }

    /** The tool opened through the editor's Blur button, once its background work is done. */
    private BlurActivity open() throws InterruptedException {
        BlurActivity blur = openTool(editor, R.id.iv_Blur, BlurActivity.class);
        // Without this wait the blurred layer may not exist yet, and the first render would
        // compare against a half-built screen.
        settle();
        return blur;
    }

    /**
     * One horizontal line at row y, with ACTION_UP at the same point as the last move.
     */
    private static void stroke(View v, float x0, float x1, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y);
        touch(v, MotionEvent.ACTION_MOVE, x1, y);
        touch(v, MotionEvent.ACTION_UP, x1, y);
    }

    /** A tap on the mode bar, then the layout pass that follows it. */
    private static void mode(BlurActivity blur, int id) {
        click(blur, id);
        // Runs the layout pass that the mode switch posts, so visibilities and renders read after
        // this reflect the new mode.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View brushOf(ViewGroup main) {
        // The last child is drawn on top, so it is the view that takes the strokes.
        return main.getChildAt(main.getChildCount() - 1);
    }

    private static int visibility(BlurActivity blur, int id) {
        return blur.findViewById(id).getVisibility();
    }

    private static int background(BlurActivity blur, int id) {
        // Gives the drawable resource the background was inflated from, so it can be compared with
        // R.drawable ids.
        return shadowOf(blur.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Mean absolute difference per colour channel, from 0 to 255, with alpha left out. For
     * example, a red shift of 30 on every pixel gives 30 / 3 = 10.
     */
    private static double meanDiff(Bitmap a, Bitmap b) {
        long sum = 0;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q));
            }
        }
        return sum / (3.0 * W * H);
    }

    /**
     * Counts the places where a pixel differs from its left neighbour. On a pixelated row this
     * counts block edges, so fewer changes means larger blocks.
     */
    private static int colourChanges(Bitmap b, int y) {
        int n = 0;
        for (int x = 1; x < b.getWidth(); x++) {
            n += b.getPixel(x, y) != b.getPixel(x - 1, y) ? 1 : 0;
        }
        return n;
    }

    private static double luma(int c) {
        // Weighted brightness of a colour, used to require a readable contrast between a label and
        // its background.
        return 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
    }

    private static boolean near(int p, int q) {
        // Allows less than 16 levels of drift per channel, so small rounding in the effect
        // pipeline does not fail the check.
        return Math.abs(Color.red(p) - Color.red(q)) < 16 && Math.abs(Color.green(p) - Color.green(q)) < 16
                && Math.abs(Color.blue(p) - Color.blue(q)) < 16;
    }

    @Test
    public void blurModeStrokeUncoversTheBlurSlidersSetBrushAndBlurResetRestores() throws Exception {
        BlurActivity blur = open();
        ViewGroup main = blur.findViewById(R.id.blur_fl_Main);
        View brush = brushOf(main);
        assertEquals(View.VISIBLE, visibility(blur, R.id.dslr_View));
        Bitmap layer = shown(blur, R.id.blur_iv_Original_Image);
        // The starting blur must move the average channel by more than 20 levels, or the stroke
        // checks below could not tell the layers apart.
        assertTrue(meanDiff(layer, picture) > 20);
        // Before any stroke, the sharp copy covers the whole frame, so the render equals the
        // picture exactly.
        assertTrue(render(main).sameAs(picture));

        stroke(brush, 20, 220, 30);
        Bitmap s = render(main);
        // Makes sure the blur differs from the picture at this point, so the equality on the next
        // line proves the stroke uncovered the layer.
        assertNotEquals(picture.getPixel(120, 30), layer.getPixel(120, 30));
        assertEquals(layer.getPixel(120, 30), s.getPixel(120, 30));
        // Row 62 is 32 px from the stroke. The starting 50 px brush reaches only 25 px each way,
        // so this pixel stays sharp.
        assertEquals(picture.getPixel(120, 62), s.getPixel(120, 62));

        click(blur, R.id.blur_iiv_Brush);
        assertEquals(View.VISIBLE, visibility(blur, R.id.blur_ll_Brush_Size_Panel));
        ((SeekBar) blur.findViewById(R.id.blur_seek_Brush_Size)).setProgress(100);
        stroke(brush, 20, 220, 150);
        assertEquals(layer.getPixel(120, 95), render(main).getPixel(120, 95));

        click(blur, R.id.blur_iiv_Blur);
        assertEquals(View.VISIBLE, visibility(blur, R.id.blur_ll_Blur_Image_Panel));
        assertEquals(View.GONE, visibility(blur, R.id.blur_ll_Brush_Size_Panel));
        ((SeekBar) blur.findViewById(R.id.blur_seek_Blur_Radious)).setProgress(0);
        Bitmap light = shown(blur, R.id.blur_iv_Original_Image);
        assertTrue(meanDiff(light, picture) > 0);
        assertTrue(meanDiff(light, picture) < meanDiff(layer, picture) / 2);

        click(blur, R.id.blur_iiv_Reset);
        assertTrue(render(main).sameAs(picture));
        // Reset restores the sharp copy, and it also brings the blur back to at least its starting
        // strength after the slider had lowered it.
        assertTrue(meanDiff(shown(blur, R.id.blur_iv_Original_Image), picture) >= meanDiff(layer, picture));
    }

    @Test
    public void radialAndLinearKeepAMovableFocusSharpAndRememberThePreset() throws Exception {
        BlurActivity blur = open();
        ImageView overlay = blur.findViewById(R.id.overlay_image);
        mode(blur, R.id.iv_Redialblur);
        assertEquals(View.VISIBLE, visibility(blur, R.id.radial_view));
        assertEquals(View.GONE, visibility(blur, R.id.dslr_View));
        Bitmap o = shown(blur, R.id.overlay_image);
        // The focus starts at the picture centre, where the overlay is nearly clear and lets the
        // sharp picture through.
        assertTrue(Color.alpha(o.getPixel(120, 90)) < 40);
        assertEquals(Color.WHITE, o.getPixel(135, 90));
        // Outside the focus, the overlay carries the line preset's preview, which is the preset
        // marked on first opening.
        assertEquals(shown(blur, R.id.img2).getPixel(2, 2), o.getPixel(2, 2));
        assertEquals(R.drawable.new_crop_btn, background(blur, R.id.imag_blur_line));

        // A touch moves the focus to (60, 50). The old centre is then covered, and (100, 80) is
        // half-covered until the size slider widens the focus.
        touch(overlay, MotionEvent.ACTION_DOWN, 60, 50);
        settle();
        o = shown(blur, R.id.overlay_image);
        assertTrue(Color.alpha(o.getPixel(60, 50)) < 40);
        assertTrue(Color.alpha(o.getPixel(120, 90)) > 200);
        assertTrue(Color.alpha(o.getPixel(100, 80)) > 100);
        ((SeekBar) blur.findViewById(R.id.seekbar)).setProgress(90);
        assertTrue(Color.alpha(shown(blur, R.id.overlay_image).getPixel(100, 80)) < 40);

        ((SeekBar) blur.findViewById(R.id.overlay_transparency)).setProgress(50);
        // Transparency progress 50 must end as an image alpha of 51.
        assertEquals(51, overlay.getImageAlpha());

        int[][] presets = {{R.id.imag_blur_simple, R.id.img1}, {R.id.imag_blur_glassrine, R.id.img3},
                {R.id.imag_blur_pixl, R.id.img5}, {R.id.imag_blur_box, R.id.img4}};
        for (int[] preset : presets) {
            click(blur, preset[0]);
            assertEquals(R.drawable.new_crop_btn, background(blur, preset[0]));
            // The bottom-right corner lies outside the focus, so it must show the chosen preset's
            // preview pixel.
            assertEquals(shown(blur, preset[1]).getPixel(239, 179),
                    shown(blur, R.id.overlay_image).getPixel(239, 179));
        }
        assertEquals(R.drawable.crop_buttons, background(blur, R.id.imag_blur_line));

        mode(blur, R.id.iv_Linraerblur);
        o = shown(blur, R.id.overlay_image);
        assertTrue(Color.alpha(o.getPixel(230, 50)) < 40);
        assertTrue(Color.alpha(o.getPixel(230, 175)) > 200);
        // In linear mode the overlay is clear at height 50 and covered near the bottom edge.
        assertEquals(Color.WHITE, o.getPixel(200, 110));

        BlurActivity again = open();
        // A fresh tool instance must still show the box preset as chosen, so the choice outlives
        // the activity.
        assertEquals(R.drawable.new_crop_btn, background(again, R.id.imag_blur_box));
        assertEquals(R.drawable.crop_buttons, background(again, R.id.imag_blur_line));
        // The chosen preset's label can be read on its background.
        Bitmap chosen = ((BitmapDrawable) again.findViewById(R.id.imag_blur_box).getBackground()).getBitmap();
        int label = ((TextView) again.findViewById(R.id.txtx4)).getCurrentTextColor();
        // The label's brightness must differ from the centre of its chosen background by more than
        // 100 levels.
        assertTrue(Math.abs(luma(label) - luma(chosen.getPixel(chosen.getWidth() / 2, chosen.getHeight() / 2))) > 100);
    }

    @Test
    public void pixelateModeStrokeUncoversBlocksSliderSizesThemResetRestores() throws Exception {
        BlurActivity blur = open();
        mode(blur, R.id.iv_Pixalblur);
        assertEquals(View.VISIBLE, visibility(blur, R.id.pixelate_View));
        assertEquals(View.GONE, visibility(blur, R.id.dslr_View));
        ViewGroup main = blur.findViewById(R.id.pixelate_fl_Main);
        Bitmap blocks = shown(blur, R.id.pixelate_iv_Original_Image);
        // 49 colour changes along row 90 at the starting block size; the slider's maximum below
        // must cut this to 19.
        assertEquals(49, colourChanges(blocks, 90));

        stroke(brushOf(main), 20, 220, 90);
        Bitmap s = render(main);
        assertNotEquals(picture.getPixel(120, 90), blocks.getPixel(120, 90));
        assertEquals(blocks.getPixel(120, 90), s.getPixel(120, 90));
        // Row 20 lies 70 px from the stroke on row 90, far beyond the starting brush, so it stays
        // sharp.
        assertEquals(picture.getPixel(120, 20), s.getPixel(120, 20));

        click(blur, R.id.pixelate_iiv_Pixelate);
        assertEquals(View.VISIBLE, visibility(blur, R.id.pixelate_ll_Pixel_Panel));
        ((SeekBar) blur.findViewById(R.id.pixelate_seek_Pixel_Size)).setProgress(100);
        assertEquals(19, colourChanges(shown(blur, R.id.pixelate_iv_Original_Image), 90));

        click(blur, R.id.pixelate_iiv_Reset);
        assertTrue(render(main).sameAs(picture));
    }

    @Test
    public void doneHandsTheVisibleResultBackBackLeavesThePictureCompareShowsTheOriginal() throws Exception {
        BlurActivity blur = open();
        View compare = blur.findViewById(R.id.blur_iv_Compare);
        touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        // The comparison image shows only while the button is held down.
        assertEquals(View.VISIBLE, visibility(blur, R.id.blur_iv_CompareImage));
        touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, visibility(blur, R.id.blur_iv_CompareImage));

        stroke(brushOf(blur.findViewById(R.id.blur_fl_Main)), 20, 220, 30);
        finishTool(editor, blur, R.id.iv_back);
        // Back must leave the editor on the very same bitmap object, even after a stroke.
        assertSame(picture, shown(editor, R.id.iv_Original_Image));

        blur = open();
        mode(blur, R.id.iv_Redialblur);
        // Done must add exactly one undo step beyond this count.
        int steps = EditingActivity.undoarraylist.size();
        finishTool(editor, blur, R.id.buttonDone);
        Bitmap out = returned(editor, steps + 1, W, H);
        assertNotSame(picture, out);
        assertTrue(near(picture.getPixel(135, 90), out.getPixel(135, 90)));
        // In the radial result, the focus point keeps close to the picture while the corner is
        // visibly blurred.
        assertFalse(near(picture.getPixel(2, 2), out.getPixel(2, 2)));
    }
}
