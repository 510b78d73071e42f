package torlerio.dslrcamera.View;

/**
 * One effect thumbnail of the Effect tool.
 */
public class FilterModel {
    /**
     * Drawable id, returned as given by FilterId.
     */
    private final int drawable;

    public FilterModel(int drawable) {
        this.drawable = drawable;
    }

    public int FilterId() {
        return drawable;
    }
}
