/*
 * Checks what CameraView.tiltShift is expected to do to a striped bitmap. Rows inside the band set
 * by the position and half-height arguments must match the source pixel for pixel, and rows
 * outside it must differ. A blur argument of 0 must change nothing, and the last argument must
 * scale colour from grey at 0 upward.
 */
package torlerio.dslrcamera.Cameradata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {

    // 64x100, upright red and blue stripes 4 px wide: a blur mixes them.
    private static final Bitmap SOURCE = stripes();

    /**
     * Each column keeps one colour over all 100 rows, so a row changes only if pixels mix across
     * stripe edges: columns 0..3 are red, 4..7 blue, and so on.
     */
    private static Bitmap stripes() {
        Bitmap bitmap = Bitmap.createBitmap(64, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, (x / 4) % 2 == 0 ? Color.rgb(220, 30, 40) : Color.rgb(20, 60, 230));
            }
        }
        return bitmap;
    }

    private static int[] row(Bitmap bitmap, int y) {
        int[] pixels = new int[bitmap.getWidth()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, y, bitmap.getWidth(), 1);
        return pixels;
    }

    private static boolean sharp(Bitmap out, int y) {
        // Arrays.equals compares the ARGB values in order, so a single changed pixel makes the row
        // count as not sharp.
        return java.util.Arrays.equals(row(SOURCE, y), row(out, y));
    }

    @Test
    public void bandRowsStaySharpAndTheBandFollowsPositionAndRange() {
        // Centre 0, half height 0.2 of the -1..1 height: rows 40..59.
        Bitmap out = CameraView.tiltShift(SOURCE, 0f, 0.2f, 0.2f, 1f);
        for (int y = 40; y < 60; y++) {
            assertTrue("row " + y, sharp(out, y));
        }
        assertFalse(sharp(out, 30));
        assertFalse(sharp(out, 70));

        // Centre -0.6 maps to row (-0.6 + 1) / 2 * 100 = 20, and half height 0.2 to 10 rows, so
        // rows 10..29 are expected sharp: row 12 is inside, row 50 outside.
        Bitmap up = CameraView.tiltShift(SOURCE, -0.6f, 0.2f, 0.2f, 1f);
        assertTrue(sharp(up, 12));
        assertFalse(sharp(up, 50));

        // Half height 0.6 spans 30 rows each side of row 50, rows 20..79: row 22 is inside, row 5
        // outside.
        Bitmap wide = CameraView.tiltShift(SOURCE, 0f, 0.6f, 0.2f, 1f);
        assertTrue(sharp(wide, 22));
        assertFalse(sharp(wide, 5));
    }

    @Test
    public void blurZeroLeavesThePictureAndSaturationZeroMakesItGrey() {
        // A blur of 0 must leave every row unchanged even with a zero-height band, while 0.1 must
        // already change a row far from the band.
        Bitmap same = CameraView.tiltShift(SOURCE, 0f, 0f, 0f, 1f);
        Bitmap blurred = CameraView.tiltShift(SOURCE, 0f, 0f, 0.1f, 1f);
        for (int y = 0; y < 100; y++) {
            assertArrayEquals(row(SOURCE, y), row(same, y));
        }
        assertFalse(sharp(blurred, 5));

        Bitmap grey = CameraView.tiltShift(SOURCE, 0f, 0.2f, 0.1f, 0f);
        Bitmap half = CameraView.tiltShift(SOURCE, 0f, 0.2f, 0.1f, 0.5f);
        // Row 5 is in the blurred part and row 50 at the band's centre, so greyness is checked on
        // blurred and untouched pixels alike.
        for (int y : new int[]{5, 50}) {
            for (int p : row(grey, y)) {
                assertEquals(Color.red(p), Color.green(p));
                assertEquals(Color.red(p), Color.blue(p));
            }
        }
        // Pixel (0, 50) is in a red stripe inside the band, source (220, 30, 40); at half
        // saturation red must still lead blue by more than 40.
        int p = half.getPixel(0, 50);
        assertTrue(Color.red(p) > Color.blue(p) + 40);
    }
}
