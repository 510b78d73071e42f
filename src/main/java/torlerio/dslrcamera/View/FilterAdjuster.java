package torlerio.dslrcamera.View;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

/**
 * Sets the one parameter of a blur tool filter from a 0..100 level: the Gaussian's spread runs
 * from 1 to 21 px, the box's reach from 1 to 31 px and the pixel block from 1 to 100 px, so that
 * 100 is a strong blur and the slider's 1..26 already a visible range.
 */
public class FilterAdjuster {
    private final GPUImageFilter filter;

    public FilterAdjuster(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void adjust(int percent) {
        // Any other filter type is left untouched.
        if (filter instanceof GPUImageGaussianBlurFilter) {
            ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percent, 1f, 21f));
        } else if (filter instanceof GPUImageBoxBlurFilter) {
            ((GPUImageBoxBlurFilter) filter).setBlurSize(range(percent, 1f, 31f));
        } else if (filter instanceof GPUImagePixelationFilter) {
            ((GPUImagePixelationFilter) filter).setPixel(range(percent, 1f, 100f));
        }
    }

    private float range(int percent, float start, float end) {
        // Not clamped. 50 on the Gaussian gives 1 + 20 * 0.5 = 11, and values outside 0..100 go
        // past the ends.
        return start + (end - start) * percent / 100f;
    }
}
