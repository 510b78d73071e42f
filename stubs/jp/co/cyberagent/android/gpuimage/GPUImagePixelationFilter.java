package jp.co.cyberagent.android.gpuimage;
// SKELETON
public class GPUImagePixelationFilter extends GPUImageFilter {
}
