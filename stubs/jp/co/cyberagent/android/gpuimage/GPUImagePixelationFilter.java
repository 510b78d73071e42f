/*
 * Stand-in for the GPUImage library's pixelation, computed on the CPU (see GPUImage): the picture
 * is cut into squares of pixel x pixel, each filled with its mean colour.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends GPUImageFilter {
    private float pixel = 1f;

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        int size = Math.max(1, Math.round(pixel));
        for (int top = 0; top < height; top += size) {
            for (int left = 0; left < width; left += size) {
                int bottom = Math.min(top + size, height);
                int right = Math.min(left + size, width);
                int a = 0, r = 0, g = 0, b = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int c = pixels[y * width + x];
                        a += c >>> 24;
                        r += (c >> 16) & 255;
                        g += (c >> 8) & 255;
                        b += c & 255;
                    }
                }
                int n = (bottom - top) * (right - left);
                // Each block takes its mean here; the library's shader samples one pixel per
                // block.
                int mean = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * width + x] = mean;
                    }
                }
            }
        }
    }
}
