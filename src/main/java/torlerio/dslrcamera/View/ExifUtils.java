package torlerio.dslrcamera.View;

import android.graphics.Bitmap;

/**
 * Fast blur of the blur tool and the camera's tilt-shift.
 */
public class ExifUtils {

    /**
     * A new bitmap: sentBitmap scaled by scale, then blurred with a tent reaching about radius
     * pixels each way (two running-sum box passes of half the radius, across and down).
     */
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        // The result has the scaled size, not the source size. A scale that rounds a side to 0
        // makes createScaledBitmap throw.
        int width = Math.round(sentBitmap.getWidth() * scale);
        int height = Math.round(sentBitmap.getHeight() * scale);
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, true);

        int[] pixels = new int[width * height];
        int[] turned = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Radius 10 gives half 5: two box passes of width 11 make a tent reaching 10 px each way.
        int half = (radius + 1) / 2;
        for (int pass = 0; pass < 2; pass++) {
            // Each call writes transposed, so the second treats columns as rows and transposes
            // back. After each pair, pixels are in the original layout.
            boxRows(pixels, turned, width, height, half);
            boxRows(turned, pixels, height, width, half);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Running-sum mean along each row of src, edges repeated, written transposed into dst. */
    private static void boxRows(int[] src, int[] dst, int width, int height, int radius) {
        int size = 2 * radius + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = src[row + Math.min(Math.max(i, 0), width - 1)];
                a += c >>> 24;
                r += (c >> 16) & 255;
                g += (c >> 8) & 255;
                b += c & 255;
            }
            for (int x = 0; x < width; x++) {
                // Written before the window slides. Integer division truncates, so a pass can lose
                // up to 1 per channel.
                dst[x * height + y] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | b / size;
                // Both ends are clamped, which repeats the edge pixels instead of reading past the
                // row.
                int in = src[row + Math.min(x + radius + 1, width - 1)];
                int out = src[row + Math.max(x - radius, 0)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 255) - ((out >> 16) & 255);
                g += ((in >> 8) & 255) - ((out >> 8) & 255);
                b += (in & 255) - (out & 255);
            }
        }
    }
}
