/*
 * Checks the view package's blur tools against a generated picture: ExifUtils.fastblur,
 * RadialBlur.doRadialBlur, FilterAdjuster's mapping of a 1..100 percent onto GPUImage filters, and
 * erasing strokes on Drewerview. Strength is measured as the mean per-channel difference from the
 * original, so a stronger effect gives a larger number.
 */
package torlerio.dslrcamera.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

@RunWith(RobolectricTestRunner.class)
public class BlurRulesTest {
    private static final int W = 240, H = 180;
    private final Bitmap picture = patterned();

    /**
     * Red rises with x (0..239), green with y (0..179), and blue alternates between 0 and 255 in
     * 10-pixel squares, so any blur or block filling changes most pixels.
     */
    private static Bitmap patterned() {
        int[] pixels = new int[W * H];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                pixels[y * W + x] = Color.rgb(x, y, (x / 10 + y / 10) % 2 * 255);
            }
        }
        return Bitmap.createBitmap(pixels, W, H, Bitmap.Config.ARGB_8888);
    }

    /** Mean difference per channel between a and the picture over the square of side 2 * r at (cx, cy). */
    private double diff(Bitmap a, int cx, int cy, int r) {
        long sum = 0;
        for (int y = cy - r; y < cy + r; y++) {
            for (int x = cx - r; x < cx + r; x++) {
                int p = a.getPixel(x, y), q = picture.getPixel(x, y);
                sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q));
            }
        }
        // The sum covers 4r² pixels times 3 channels, hence 12r²; the result ranges from 0 to 255.
        return sum / (12.0 * r * r);
    }

    private double diff(Bitmap a) {
        assertEquals(W, a.getWidth());
        assertEquals(H, a.getHeight());
        // Centre (120, 90) with r = 90 covers rows 0..179 and columns 30..209, the largest centred
        // square that fits.
        return diff(a, W / 2, H / 2, H / 2);
    }

    private Bitmap filtered(GPUImageFilter filter, int percent) {
        GPUImage image = new GPUImage(RuntimeEnvironment.getApplication());
        image.setFilter(filter);
        new FilterAdjuster(filter).adjust(percent);
        return image.getBitmapWithFilterApplied(picture);
    }

    @Test
    public void fastAndRadialBlurChangeThePictureKeepItsSizeAndRadialKeepsItsCentreSharp() {
        assertTrue(diff(ExifUtils.fastblur(picture, 1, 60)) > 30);
        assertTrue(diff(ExifUtils.fastblur(picture, 1, 2)) < diff(ExifUtils.fastblur(picture, 1, 20)));
        assertEquals(W / 2, ExifUtils.fastblur(picture, 0.5f, 10).getWidth());

        // The centre pixel must be unchanged, and a 12-pixel square there must differ at most a
        // quarter as much as one at (20, 20). Moving the centre to (30, 30) must move the sharp
        // spot with it.
        Bitmap zoom = RadialBlur.doRadialBlur(picture, 120, 90, 0.02f);
        assertTrue(diff(zoom) > 10);
        assertEquals(picture.getPixel(120, 90), zoom.getPixel(120, 90));
        assertTrue(diff(zoom, 120, 90, 6) * 4 < diff(zoom, 20, 20, 6));
        Bitmap aside = RadialBlur.doRadialBlur(picture, 30, 30, 0.02f);
        assertTrue(diff(aside, 30, 30, 6) * 4 < diff(aside, 120, 90, 6));
    }

    @Test
    public void filterAdjusterRunsFromAVisibleBlurAtOneToAStrongOneAtAHundred() {
        double one = diff(filtered(new GPUImageGaussianBlurFilter(), 1));
        double visible = diff(filtered(new GPUImageGaussianBlurFilter(), 26));
        Bitmap strong = filtered(new GPUImageGaussianBlurFilter(), 100);
        assertTrue(one > 1);
        assertTrue(visible > 2 * one);
        assertTrue(diff(strong) > visible);
        // (125, 95) lies in a blue square (12 + 9 is odd), so its blue is 255; a strong blur must
        // pull it to the 0/255 mean of about 128, within 8.
        assertEquals(128, Color.blue(strong.getPixel(125, 95)), 8);

        assertTrue(diff(filtered(new GPUImageBoxBlurFilter(), 1)) > 1);
        assertTrue(diff(filtered(new GPUImageBoxBlurFilter(), 100))
                > diff(filtered(new GPUImageBoxBlurFilter(), 26)));

        // With blocks aligned at the top-left corner, (10, 10) sharing the first block needs a
        // side of at least 11, and (11, 0) differing needs at most 11.
        Bitmap blocks = filtered(new GPUImagePixelationFilter(), 10);
        assertEquals(blocks.getPixel(0, 0), blocks.getPixel(10, 10));
        assertTrue(blocks.getPixel(0, 0) != blocks.getPixel(11, 0));
        assertTrue(blocks.getPixel(0, 0) != blocks.getPixel(0, 11));
    }

    @Test
    public void strokeErasesOnlyAlongItsPathAtTheBrushWidthAndResetRestores() {
        Drewerview view = new Drewerview(RuntimeEnvironment.getApplication(), picture);
        view.layout(0, 0, W, H);
        view.setPOINTSIZE(20);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 90, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 90, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 90, 0));
        Bitmap shown = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                double cx = x + 0.5, cy = y + 0.5;
                // Distance from the pixel centre to the stroke segment (y = 90, x from 40 to 200),
                // found by clamping x onto the segment. Point size 20 is expected to erase a
                // radius of 10, and pixels between 9 and 11 are not checked; pixel (30, 90), for
                // example, gives about 9.51.
                double d = Math.hypot(cx - Math.min(Math.max(cx, 40), 200), cy - 90);
                if (d < 9) {
                    assertEquals(0, Color.alpha(shown.getPixel(x, y)));
                } else if (d > 11) {
                    assertEquals(picture.getPixel(x, y), shown.getPixel(x, y));
                }
            }
        }

        view.reset();
        // Clearing first makes the comparison depend only on what the view draws after reset.
        shown.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(shown));
        assertTrue(shown.sameAs(picture));
    }
}
