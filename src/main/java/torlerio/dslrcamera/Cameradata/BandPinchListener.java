package torlerio.dslrcamera.Cameradata;

import android.view.ScaleGestureDetector;
import android.widget.SeekBar;

/**
 * A pinch on the picture widens or narrows the sharp band by the change of the fingers' span
 * (the Range slider).
 */
public class BandPinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public BandPinchListener(CameraActivity activity) {
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Range 0..1000 is the band's half height over half the picture's, so 1000 is a band as
        // high as the picture.
        SeekBar seekBar = CameraActivity.sb_Range;
        float change = detector.getCurrentSpan() - detector.getPreviousSpan();
        // Spreading the fingers 100 px on a picture 1000 px high adds 100. A per-event change
        // under half a unit rounds to zero, and setProgress clamps at the ends.
        seekBar.setProgress(seekBar.getProgress() + Math.round(change * 1000 / CameraActivity.cameraView.pictureRect().height()));
        return true;
    }
}
