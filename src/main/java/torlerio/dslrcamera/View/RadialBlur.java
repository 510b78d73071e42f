package torlerio.dslrcamera.View;

import android.graphics.Bitmap;

/**
 * Zoom blur of the blur tool's radial preset.
 */
public class RadialBlur {
    private static final int SAMPLES = 16;

    /**
     * A new bitmap of the same size in which each pixel is the mean of SAMPLES points on the line
     * from it towards (cx, cy), the farthest (SAMPLES - 1) * amount of its distance away. The
     * streaks therefore grow from nothing at the centre to their longest at the far corners.
     */
    public static Bitmap doRadialBlur(Bitmap src, float cx, float cy, float amount) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x - cx;
                float dy = y - cy;
                int a = 0, r = 0, g = 0, b = 0;
                for (int s = 0; s < SAMPLES; s++) {
                    // s = 0 samples the pixel itself. With amount 0.02 the farthest f is 0.7, 30%
                    // of the way to the centre. An amount above 1/15 makes f negative and samples
                    // past the centre.
                    float f = 1 - amount * s;
                    // The cast truncates toward zero, and clamping keeps samples inside the
                    // bitmap.
                    int sx = Math.min(Math.max((int) (cx + dx * f), 0), width - 1);
                    int sy = Math.min(Math.max((int) (cy + dy * f), 0), height - 1);
                    int c = in[sy * width + sx];
                    a += c >>> 24;
                    r += (c >> 16) & 255;
                    g += (c >> 8) & 255;
                    b += c & 255;
                }
                // Truncating division by 16, with alpha averaged like the colours.
                out[y * width + x] = (a / SAMPLES) << 24 | (r / SAMPLES) << 16 | (g / SAMPLES) << 8 | b / SAMPLES;
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
