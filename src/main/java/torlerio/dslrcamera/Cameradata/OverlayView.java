package torlerio.dslrcamera.Cameradata;
// SKELETON
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
public class OverlayView extends View {
    public OverlayView(Context context, AttributeSet attrs) { super(context, attrs); }
}
