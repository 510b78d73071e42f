package torlerio.dslrcamera.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView with a paint layer of the picture's size drawn over the picture. Finger strokes lay
 * the paint colour on the layer in brush mode and clear the layer in erase mode.
 */
public class DarkenView extends ImageView {

    private static final float BRUSH_SIZE_DP = 30;
    private boolean isTouchAllow;
    private Bitmap layer;
    private Canvas layerCanvas;
    private Paint paint;
    private final Matrix touchMatrix = new Matrix();
    private final float[] point = new float[2];
    private float lastX, lastY;

    public DarkenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsTouchAllow(boolean isTouchAllow) {
        this.isTouchAllow = isTouchAllow;
    }

    /**
     * Makes an empty layer the size of the picture already set, and a round brush in brush mode.
     */
    public void createLayer() {
        // Needs a picture set first, since the size comes from its drawable. The layer is in
        // picture pixels, not view pixels, so onDraw and onTouchEvent map it through the image
        // matrix.
        layer = Bitmap.createBitmap(getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setBrushMode();
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    /**
     * Brush mode: a stroke sets the layer to the paint colour, so crossing strokes do not add up.
     */
    public void setBrushMode() {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * Erase mode: a stroke clears the layer and leaves the picture as it was.
     */
    public void setEraseMode() {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Padding, then the image matrix, puts the layer exactly over the drawable. Drawing after
        // super.onDraw keeps it on top.
        canvas.concat(getImageMatrix());
        canvas.drawBitmap(layer, 0, 0, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off, the plain ImageView handling runs and nothing is painted.
        if (!isTouchAllow)
            return super.onTouchEvent(event);

        // Touches are taken back through the picture's matrix onto the layer, and the brush keeps
        // the same width on screen whatever the picture's scale.
        getImageMatrix().invert(touchMatrix);
        point[0] = event.getX() - getPaddingLeft();
        point[1] = event.getY() - getPaddingTop();
        touchMatrix.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The width is set once per stroke. mapRadius of the inverse turns screen pixels
                // into layer pixels: 30 dp at density 2 is 60 px, and a picture shown at half size
                // gives 120 layer px.
                paint.setStrokeWidth(touchMatrix.mapRadius(BRUSH_SIZE_DP * getResources().getDisplayMetrics().density));
                layerCanvas.drawPoint(point[0], point[1], paint);
                break;
            case MotionEvent.ACTION_MOVE:
                layerCanvas.drawLine(lastX, lastY, point[0], point[1], paint);
                break;
            // UP, CANCEL and the rest are consumed, but they neither draw nor move the last point.
            default:
                return true;
        }
        // Kept in layer coordinates as the start of the next MOVE segment.
        lastX = point[0];
        lastY = point[1];
        invalidate();
        return true;
    }
}
