package torlerio.dslrcamera.View;

import android.graphics.PorterDuff;

/**
 * An overlay of the Overlay tool: its thumbnail, the overlay picture and the mode it blends with.
 */
public class overlayModel {
    private final int thumb, overlay;
    private final PorterDuff.Mode mode;

    public overlayModel(int thumb, int overlay, PorterDuff.Mode mode) {
        this.thumb = thumb;
        this.overlay = overlay;
        this.mode = mode;
    }

    public int thum() {
        return thumb;
    }

    /**
     * Returns the overlay picture id.
     */
    public int frame() {
        return overlay;
    }

    /**
     * The PorterDuff mode the overlay is blended with.
     */
    public PorterDuff.Mode overlaymode() {
        return mode;
    }
}
