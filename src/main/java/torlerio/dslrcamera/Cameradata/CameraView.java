package torlerio.dslrcamera.Cameradata;
// SKELETON
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
public class CameraView extends View {
    public static Camera camera;
    public static int cameraIndex;
    public static int rotation;
    public float focusPosition, focusRange, blurAmount, saturation;
    public boolean overlayActive;
    public Bitmap loadedImage, sourceBitmap;
    public CameraView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void startCamera() {}
    public void stopCamera() {}
    public void resumePreview() {}
    public void setBitmap(Bitmap bitmap) {}
    public void loadVideo(Uri uri) {}
    public void requestRender() {}
}
