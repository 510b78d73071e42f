package torlerio.dslrcamera.View;

/**
 * One red, green, blue triple of the colour temperature table.
 */
public class Model {
    private final int r, g, b;

    public Model(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public int a() {
        return r;
    }

    public int b() {
        return g;
    }

    public int c() {
        return b;
    }
}
