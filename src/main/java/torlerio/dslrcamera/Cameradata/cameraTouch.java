package torlerio.dslrcamera.Cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import torlerio.dslrcamera.R;

/**
 * Touch listener of the camera view: shows the band overlay while a finger is down, then hands
 * the touch to the pinch and drag detectors.
 */
public class cameraTouch implements View.OnTouchListener {
    private CameraActivity activity;
    private ScaleGestureDetector scale;
    private GestureDetector gesture;

    public cameraTouch(CameraActivity activity, ScaleGestureDetector scale, GestureDetector gesture) {
        this.activity = activity;
        this.scale = scale;
        this.gesture = gesture;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Overlay state is updated before the redraw, so the overlay draws the current touch.
        activity.handleOverlayTouch(event);
        activity.findViewById(R.id.overlayView).invalidate();
        scale.onTouchEvent(event);
        gesture.onTouchEvent(event);
        // Always consumed, so the view receives the whole gesture for both detectors.
        return true;
    }
}
