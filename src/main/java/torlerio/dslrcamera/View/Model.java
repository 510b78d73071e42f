package torlerio.dslrcamera.View;

/**
 * One red, green, blue triple of the colour temperature table.
 */
public class Model {
    /**
     * Fixed at construction, with no range check on the values.
     */
    private final int r, g, b;

    public Model(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public int red() {
        return r;
    }

    public int green() {
        return g;
    }

    public int blue() {
        return b;
    }
}
