package jp.co.cyberagent.android.gpuimage;
// SKELETON
public class GPUImageBoxBlurFilter extends GPUImageFilter {
}
