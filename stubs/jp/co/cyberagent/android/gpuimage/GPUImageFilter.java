/*
 * Stand-in for the GPUImage library's filter base class, computed on the CPU (see GPUImage).
 */
package jp.co.cyberagent.android.gpuimage;

public abstract class GPUImageFilter {

    /** Filters the ARGB pixels of a width x height picture in place. */
    abstract void apply(int[] pixels, int width, int height);
}
