package torlerio.dslrcamera.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A vertical drag on the picture moves the sharp band with the finger (the Position slider).
 */
public class BandDragListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * The activity is not kept. The slider and the view come from CameraActivity's static fields.
     */
    public BandDragListener(CameraActivity activity) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Position 0..1000 spans the picture's height.
        SeekBar seekBar = CameraActivity.sb_Position;
        // distanceY is the old position minus the new one, so a drag of 50 px down on a picture
        // 1000 px high adds 50. setProgress clamps at the ends.
        seekBar.setProgress(seekBar.getProgress() - Math.round(distanceY * 1000 / CameraActivity.cameraView.pictureRect().height()));
        return true;
    }
}
