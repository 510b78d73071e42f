package torlerio.dslrcamera.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A double tap on a slider sets it back to its progress at bind time, and raises the shared flag
 * so the slider's touch listener keeps that tap from the slider.
 */
public class SliderDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    private SeekBar seekBar;
    private int defaultProgress;
    /**
     * A one-element array shared with the slider's SliderTouchListener, so both read the same
     * flag.
     */
    private boolean[] flag;

    public SliderDoubleTapListener(CameraActivity activity, SeekBar seekBar, int defaultProgress, boolean[] flag) {
        this.seekBar = seekBar;
        this.defaultProgress = defaultProgress;
        this.flag = flag;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        seekBar.setProgress(defaultProgress);
        // Raised after the reset so that the rest of this tap, up to the lift, is kept from the
        // slider.
        flag[0] = true;
        return true;
    }
}
