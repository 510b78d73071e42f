package torlerio.dslrcamera.View;
// SKELETON
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
public class FilterAdjuster {
    public FilterAdjuster(GPUImageFilter filter) {}
    public void adjust(int percent) {}
}
