package jp.co.cyberagent.android.gpuimage;
// SKELETON
public class GPUImageFilter {
}
