package torlerio.dslrcamera.Cameradata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

import torlerio.dslrcamera.View.ExifUtils;

/**
 * Picture surface of the camera screen. Shows the live camera, or a still picked from the gallery,
 * through a tilt-shift effect computed on the CPU: a sharp horizontal band, a blurred copy mixed
 * in above and below it, then saturation.
 */
public class CameraView extends View implements Camera.PreviewCallback {
    // Longest side the preview and the shown still are worked on at.
    private static final int PREVIEW_SIZE = 480;
    // Distance past the band edge (in the -1..1 height) over which the blur fades fully in.
    private static final float FADE = 0.3f;

    /**
     * startCamera opens without releasing, so stopCamera has to run before the next open.
     * Camera.open fails on a camera that is still held.
     */
    public static Camera camera;
    public static int cameraIndex;
    /**
     * Degrees decodeFrame turns each frame by. Multiples of 360 skip the turn.
     */
    public static int rotation;
    /**
     * focusPosition and focusRange are in the -1..1 picture height. blurAmount scales the radius
     * against half the shorter side. saturation 0 is grey and 1 is unchanged.
     */
    public float focusPosition, focusRange, blurAmount, saturation;
    public boolean overlayActive;
    public Bitmap loadedImage, sourceBitmap;

    /**
     * The last raw frame is kept so that capture can decode it again at full size.
     */
    private byte[] frameData;
    private int frameWidth, frameHeight;
    private Bitmap frame, shown;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens camera cameraIndex (modulo the count) and previews it; each preview frame is drawn
     * through the effect. Without a camera nothing is opened.
     */
    public void startCamera() {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return;
        }
        // cameraIndex is wrapped, so switching cameras can simply count up.
        camera = Camera.open(cameraIndex % count);
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        try {
            // An unshown texture gives the preview a target. The frames are used only through the
            // callback.
            camera.setPreviewTexture(new SurfaceTexture(0));
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        frameData = null;
        frame = null;
    }

    /**
     * Needs an open camera, because stopCamera sets camera to null.
     */
    public void resumePreview() {
        camera.startPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // While a still is shown, camera frames are dropped and the last frame stays as it was.
        if (loadedImage != null) {
            return;
        }
        frameData = data;
        // The smallest whole step that brings the longer side to 480 or less. 1920x1080 gives 4
        // (480x270), and 640x480 gives 2 (320x240).
        int step = (Math.max(frameWidth, frameHeight) + PREVIEW_SIZE - 1) / PREVIEW_SIZE;
        frame = decodeFrame(data, frameWidth, frameHeight, step);
        requestRender();
    }

    /**
     * Shows the bitmap as the still being edited (worked on at preview size, sourceBitmap keeps
     * it whole); null returns to the camera.
     */
    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        loadedImage = bitmap;
        if (bitmap != null) {
            // Only scaled down. For example, 3000x2000 becomes 480x320, and max(1, ...) keeps a
            // very thin still at least one pixel wide.
            float scale = 1f * PREVIEW_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (scale < 1) {
                loadedImage = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
        }
        requestRender();
    }

    public void loadVideo(Uri uri) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getContext(), uri);
        // A video without a frame gives null, which returns the view to the camera.
        Bitmap still = retriever.getFrameAtTime();
        retriever.release();
        setBitmap(still);
    }

    /**
     * Computes the effect again from the still, or else the last camera frame, and redraws.
     */
    public void requestRender() {
        // A still takes precedence over the camera frame.
        Bitmap base = loadedImage != null ? loadedImage : frame;
        shown = base == null ? null : tiltShift(base, focusPosition, focusRange, blurAmount, saturation);
        invalidate();
    }

    /**
     * Hands the effected picture to bitInter at the size it is drawn in this view, as the editor's
     * tools expect a picture that fits the screen: the still, or else the last preview frame.
     * Without either nothing is handed on.
     */
    public void capture(BitInter bitInter) {
        Bitmap picture;
        if (loadedImage != null) {
            // Starts from the whole still, not the preview copy, so the scaling below keeps full
            // detail.
            picture = sourceBitmap;
        } else if (frameData != null) {
            // Step 1 decodes the frame at full size, not at preview size.
            picture = decodeFrame(frameData, frameWidth, frameHeight, 1);
        } else {
            return;
        }
        RectF drawn = pictureRect();
        // Sized to where the picture is drawn, e.g. a 480x320 still in a 1080x1920 view becomes
        // 1080x720.
        picture = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(drawn.width())),
                Math.max(1, Math.round(drawn.height())), true);
        // The effect runs again at this size, so the blur radius follows the captured size.
        bitInter.onBitmapReady(tiltShift(picture, focusPosition, focusRange, blurAmount, saturation));
    }

    /**
     * Where the picture is drawn in this view (fitted and centred); the whole view while there is
     * none.
     */
    RectF pictureRect() {
        if (shown == null) {
            return new RectF(0, 0, getWidth(), getHeight());
        }
        // The smaller ratio is used, so the picture fits inside the view with bars on the other
        // axis.
        float scale = Math.min(1f * getWidth() / shown.getWidth(), 1f * getHeight() / shown.getHeight());
        float w = shown.getWidth() * scale;
        float h = shown.getHeight() * scale;
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown != null) {
            canvas.drawBitmap(shown, null, pictureRect(), paint);
        }
    }

    /**
     * NV21 preview bytes to a bitmap taking every step-th pixel, turned by rotation degrees.
     */
    private static Bitmap decodeFrame(byte[] nv21, int width, int height, int step) {
        int w = width / step;
        int h = height / step;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int sy = y * step;
            // In NV21 the interleaved chroma plane starts after width*height luma bytes, with one
            // chroma row for every two luma rows.
            int uvRow = width * height + (sy >> 1) * width;
            for (int x = 0; x < w; x++) {
                int sx = x * step;
                // Channels are worked on in fixed point and clamped to 0..262143 (18 bits). The
                // shifts below keep bits 10..17 of each as its 8-bit value.
                int lum = Math.max(0, (nv21[sy * width + sx] & 0xff) - 16) * 1192;
                // Each V,U pair covers two columns, so the column is rounded down to an even one.
                // V comes first.
                int uv = uvRow + (sx & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int r = Math.min(262143, Math.max(0, lum + 1634 * v));
                int g = Math.min(262143, Math.max(0, lum - 833 * v - 400 * u));
                int b = Math.min(262143, Math.max(0, lum + 2066 * u));
                pixels[y * w + x] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        // For 90 or 270 degrees the turned bitmap has w and h swapped.
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        }
        return bitmap;
    }

    /**
     * The tilt-shift effect. Rows within focusRange of focusPosition (both in the -1..1 height,
     * top to bottom) keep their pixels; beyond the band a blurred copy (radius from blurAmount)
     * is mixed in more with distance. Then each pixel is moved from its grey by
     * saturation (0 grey, 1 unchanged).
     */
    static Bitmap tiltShift(Bitmap source, float focusPosition, float focusRange, float blurAmount, float saturation) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius grows with the shorter side: blurAmount 0.1 on 480x320 gives 16. A radius of
        // 0 skips the blur.
        int radius = Math.round(blurAmount * Math.min(w, h) / 2);
        // With no blur the copy is the picture itself, so mixing leaves the pixels as they are.
        int[] blurred = pixels;
        if (radius > 0) {
            blurred = new int[w * h];
            ExifUtils.fastblur(source, 1, 2 * radius).getPixels(blurred, 0, w, 0, 0, w, h);
        }
        for (int y = 0; y < h; y++) {
            // The row centre is mapped to -1..1, so on 100 rows row 0 is -0.99 and row 99 is 0.99.
            // A positive distance lies past the band edge.
            float distance = Math.abs((2f * y + 1) / h - 1 - focusPosition) - focusRange;
            // mix runs from 0 to 256. A row 0.15 past the edge gets 128 (half blurred), and from
            // 0.3 past the edge on it is fully blurred.
            int mix = distance <= 0 ? 0 : Math.round(Math.min(1f, distance / FADE) * 256);
            for (int x = y * w; x < y * w + w; x++) {
                int p = pixels[x];
                int q = blurred[x];
                // The >>8 divides by 256, so a mix of 256 takes the blurred channel whole.
                float r = (((p >> 16) & 0xff) * (256 - mix) + ((q >> 16) & 0xff) * mix) >> 8;
                float g = (((p >> 8) & 0xff) * (256 - mix) + ((q >> 8) & 0xff) * mix) >> 8;
                float b = ((p & 0xff) * (256 - mix) + (q & 0xff) * mix) >> 8;
                float grey = 0.299f * r + 0.587f * g + 0.114f * b;
                // Alpha is kept from the sharp pixel.
                pixels[x] = (p & 0xff000000)
                        | channel(grey + (r - grey) * saturation) << 16
                        | channel(grey + (g - grey) * saturation) << 8
                        | channel(grey + (b - grey) * saturation);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int channel(float value) {
        // Saturation above 1 can push a channel outside 0..255, so the value is clamped.
        return Math.min(255, Math.max(0, Math.round(value)));
    }
}
