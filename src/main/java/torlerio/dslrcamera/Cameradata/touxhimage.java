package torlerio.dslrcamera.Cameradata;
// SKELETON
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
public class touxhimage implements View.OnTouchListener {
    public touxhimage(CameraActivity activity, boolean[] flag, GestureDetector detector) {}
    @Override public boolean onTouch(View v, MotionEvent event) { return false; }
}
