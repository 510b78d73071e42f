package torlerio.dslrcamera.View;

/**
 * A frame of the Frame tool: its thumbnail and the frame laid over the picture.
 */
public class FrameModel {
    /**
     * Both are fixed at construction and returned unchanged by Thum and Frame.
     */
    private final int thumb, frame;

    public FrameModel(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }

    public int Thum() {
        return thumb;
    }

    public int Frame() {
        return frame;
    }
}
