package torlerio.dslrcamera.Cameradata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Laid over the camera view: while the overlay is active it shades what lies above and below the
 * sharp band, so the band shows while a finger moves it.
 */
public class OverlayView extends View {
    private final Paint shade = new Paint();

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraView cameraView = CameraActivity.cameraView;
        // Unless the overlay is active, nothing is drawn and the view stays clear.
        if (!cameraView.overlayActive) {
            return;
        }
        RectF picture = cameraView.pictureRect();
        // Band edges map from -1..1 into the drawn picture. Position 0 and range 0.2 on a picture
        // 1000 high at the top give edges at 400 and 600.
        float top = picture.top + (cameraView.focusPosition - cameraView.focusRange + 1) / 2 * picture.height();
        float bottom = picture.top + (cameraView.focusPosition + cameraView.focusRange + 1) / 2 * picture.height();
        // The shading runs across the full view width, so the bars beside the picture are shaded
        // as well.
        canvas.drawRect(0, 0, getWidth(), top, shade);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), shade);
    }
}
