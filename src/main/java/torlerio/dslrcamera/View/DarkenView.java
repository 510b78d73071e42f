package torlerio.dslrcamera.View;
// SKELETON
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
public class DarkenView extends ImageView {
    public DarkenView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setIsTouchAllow(boolean allow) {}
    public void c() {}
    public void setPaintColor(int color) {}
    public void a() {}
    public void b() {}
}
