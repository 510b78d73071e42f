/*
 * Stand-in for the GPUImage library's Gaussian blur, computed on the CPU (see GPUImage): a
 * separable Gaussian of standard deviation blurSize pixels, edges repeated.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        // The kernel spans three standard deviations on each side and grows with blurSize, unlike
        // the library, whose shader samples a fixed nine taps spaced blurSize texels apart.
        int radius = (int) Math.ceil(blurSize * 3);
        int[] kernel = new int[2 * radius + 1];
        for (int i = -radius; i <= radius; i++) {
            kernel[i + radius] = (int) Math.round(65536 * Math.exp(-i * i / (2.0 * blurSize * blurSize)));
        }
        int[] turned = new int[pixels.length];
        blurRows(pixels, turned, width, height, kernel);
        blurRows(turned, pixels, height, width, kernel);
    }

    /** Weighted mean along each row of src, written transposed into dst. */
    private static void blurRows(int[] src, int[] dst, int width, int height, int[] kernel) {
        int radius = kernel.length / 2;
        long sum = 0;
        for (int k : kernel) {
            sum += k;
        }
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                long a = 0, r = 0, g = 0, b = 0;
                for (int i = -radius; i <= radius; i++) {
                    int c = src[row + Math.min(Math.max(x + i, 0), width - 1)];
                    int k = kernel[i + radius];
                    a += (long) (c >>> 24) * k;
                    r += (long) ((c >> 16) & 255) * k;
                    g += (long) ((c >> 8) & 255) * k;
                    b += (long) (c & 255) * k;
                }
                dst[x * height + y] = (int) ((a + sum / 2) / sum) << 24 | (int) ((r + sum / 2) / sum) << 16
                        | (int) ((g + sum / 2) / sum) << 8 | (int) ((b + sum / 2) / sum);
            }
        }
    }
}
