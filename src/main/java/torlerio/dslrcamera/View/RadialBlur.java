package torlerio.dslrcamera.View;
// SKELETON
import android.graphics.Bitmap;
public class RadialBlur {
    public static Bitmap doRadialBlur(Bitmap src, float cx, float cy, float amount) { return src; }
}
