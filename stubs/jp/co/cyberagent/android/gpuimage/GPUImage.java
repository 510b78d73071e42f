/*
 * Stand-in for the GPUImage library: the one served here has another package and needs OpenGL,
 * which does not run here. The filter is computed on the CPU over the bitmap's pixels; only what
 * the app calls is kept.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    /**
     * Null until set; the library starts with a pass-through filter.
     */
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void requestRender() {
        // No surface to redraw: getBitmapWithFilterApplied computes its result when asked.
    }

    /** A new bitmap of the same size: the given one seen through the filter. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        filter.apply(pixels, width, height);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
