package torlerio.dslrcamera.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a slider: feeds its double-tap detector, and while the shared flag is up
 * consumes the touch until the finger lifts, so the slider does not jump to the tapped place.
 */
public class SliderTouchListener implements View.OnTouchListener {
    private boolean[] flag;
    private GestureDetector detector;

    public SliderTouchListener(CameraActivity activity, boolean[] flag, GestureDetector detector) {
        this.flag = flag;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event before the flag is checked. A double tap therefore
        // consumes the very DOWN that raised the flag.
        detector.onTouchEvent(event);
        if (flag[0]) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The flag is lowered only on lift or cancel, so the whole gesture after the
                // double tap is swallowed.
                flag[0] = false;
            }
            return true;
        }
        // Other touches go on to the slider.
        return false;
    }
}
