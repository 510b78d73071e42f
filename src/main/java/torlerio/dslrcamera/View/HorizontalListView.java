package torlerio.dslrcamera.View;
// SKELETON
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
