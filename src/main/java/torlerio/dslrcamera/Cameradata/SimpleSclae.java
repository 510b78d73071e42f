package torlerio.dslrcamera.Cameradata;
// SKELETON
import android.view.ScaleGestureDetector;
public class SimpleSclae extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public SimpleSclae(CameraActivity activity) {}
}
