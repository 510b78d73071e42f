package torlerio.dslrcamera.View;
// SKELETON
import android.graphics.Bitmap;
public class ExifUtils {
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) { return sentBitmap; }
}
