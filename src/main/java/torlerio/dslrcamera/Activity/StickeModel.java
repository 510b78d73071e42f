package torlerio.dslrcamera.Activity;

/**
 * A sticker of the sticker grid: its drawable and whether it is already on the picture.
 */
public class StickeModel {
    private final int resId;
    private final boolean selected;

    public StickeModel(int resId, boolean selected) {
        this.resId = resId;
        this.selected = selected;
    }

    /**
     * Returns the same id as getImage, boxed as an Integer.
     */
    public Integer getResId() {
        return resId;
    }

    public int getImage() {
        return resId;
    }

    public boolean isSelected() {
        return selected;
    }
}
