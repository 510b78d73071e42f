package torlerio.dslrcamera.Cameradata;
// SKELETON
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
public class cameraTouch implements View.OnTouchListener {
    public cameraTouch(CameraActivity activity, ScaleGestureDetector scale, GestureDetector gesture) {}
    @Override public boolean onTouch(View v, MotionEvent event) { return true; }
}
