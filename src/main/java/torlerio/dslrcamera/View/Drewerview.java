package torlerio.dslrcamera.View;
// SKELETON
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
public class Drewerview extends View {
    public Drewerview(Context context, Bitmap bitmap) { super(context); }
    public void setPOINTSIZE(int size) {}
    public void a() {}
}
