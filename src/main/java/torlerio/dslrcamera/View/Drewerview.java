package torlerio.dslrcamera.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Brush layer of the blur tool, laid over the blurred or pixelated picture: it shows a working
 * copy of the sharp picture, and a finger stroke erases that copy along its path with a round
 * brush, so the effect below shows through.
 */
public class Drewerview extends View {
    private final Bitmap bitmap;
    private final Bitmap copy;
    private final Canvas copyCanvas;
    private final Paint eraser = new Paint();
    private float lastX, lastY;

    public Drewerview(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        // A mutable ARGB_8888 copy, so the canvas can erase into it while bitmap stays as it was
        // for reset.
        copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        copyCanvas = new Canvas(copy);

        eraser.setAntiAlias(true);
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        // The brush sliders start at 20 and add 30 without telling this view, so it starts at 50.
        eraser.setStrokeWidth(50);
        // CLEAR turns stroked pixels transparent, which lets the view below show through.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Brush width in pixels. */
    public void setPOINTSIZE(int size) {
        eraser.setStrokeWidth(size);
    }

    /** Restores the whole sharp copy. */
    public void reset() {
        // Clearing first makes the copy match bitmap exactly, even where bitmap is partly
        // transparent, instead of blending over what is left.
        copyCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        copyCanvas.drawBitmap(bitmap, 0, 0, null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn unscaled at 0, 0, so touch coordinates are copy pixels one to one.
        canvas.drawBitmap(copy, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The action is not masked, so pointer actions carrying an index fall to default and are
        // not consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                copyCanvas.drawPoint(x, y, eraser);
                break;
            case MotionEvent.ACTION_MOVE:
            // UP also draws, which closes the stroke up to where the finger left.
            case MotionEvent.ACTION_UP:
                copyCanvas.drawLine(lastX, lastY, x, y, eraser);
                break;
            default:
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
