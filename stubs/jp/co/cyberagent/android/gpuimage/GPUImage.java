package jp.co.cyberagent.android.gpuimage;
// SKELETON
import android.content.Context;
import android.graphics.Bitmap;
public class GPUImage {
    public GPUImage(Context context) {}
    public void setFilter(GPUImageFilter filter) {}
    public void requestRender() {}
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) { return bitmap; }
}
