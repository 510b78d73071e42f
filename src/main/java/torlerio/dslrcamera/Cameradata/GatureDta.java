package torlerio.dslrcamera.Cameradata;
// SKELETON
import android.view.GestureDetector;
import android.widget.SeekBar;
public class GatureDta extends GestureDetector.SimpleOnGestureListener {
    public GatureDta(CameraActivity activity, SeekBar seekBar, int defaultProgress, boolean[] flag) {}
}
