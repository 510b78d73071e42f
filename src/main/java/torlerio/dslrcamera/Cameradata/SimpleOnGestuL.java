package torlerio.dslrcamera.Cameradata;
// SKELETON
import android.view.GestureDetector;
public class SimpleOnGestuL extends GestureDetector.SimpleOnGestureListener {
    public SimpleOnGestuL(CameraActivity activity) {}
}
