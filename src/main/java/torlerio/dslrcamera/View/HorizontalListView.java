package torlerio.dslrcamera.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * One scrolling row of adapter items, used by the Effect, Overlay and Frame tools.
 */
public class HorizontalListView extends Gallery {
    /**
     * Only the layout-inflation constructor exists, so it comes from XML.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
