package torlerio.dslrcamera.View;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour looks of the Effect tool. Each one is set as a colour filter on the image view, so the
 * bitmap itself is untouched until the screen captures the view.
 */
public class Effact {

    /**
     * Removes any look, and the bitmap shows as it is.
     */
    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // Greyscale
    public static void applyEffect1(ImageView imageView) {
        // Saturation 0 with every other term neutral gives a plain greyscale.
        look(imageView, 0f, 1f, 1f, 1f, 1f, 0f);
    }

    // Sepia
    public static void applyEffect2(ImageView imageView) {
        look(imageView, 0f, 1f, 1.3f, 1.15f, 0.9f, 0f);
    }

    // Bloom
    public static void applyEffect4(ImageView imageView) {
        look(imageView, 1.1f, 0.85f, 1.1f, 1.05f, 1.05f, 25f);
    }

    // Kakao
    public static void applyEffect5(ImageView imageView) {
        look(imageView, 0.6f, 1.1f, 1.1f, 0.95f, 0.8f, -10f);
    }

    // Old
    public static void applyEffect6(ImageView imageView) {
        look(imageView, 0.4f, 0.8f, 1.1f, 1f, 0.75f, 15f);
    }

    // Moon
    public static void applyEffect7(ImageView imageView) {
        look(imageView, 0f, 1.2f, 0.9f, 0.95f, 1.1f, 0f);
    }

    // Night
    public static void applyEffect9(ImageView imageView) {
        look(imageView, 0.7f, 1.1f, 0.7f, 0.8f, 1.2f, -30f);
    }

    // Gold
    public static void applyEffect11(ImageView imageView) {
        look(imageView, 1.2f, 1f, 1.2f, 1.05f, 0.6f, 10f);
    }

    // Blue
    public static void applyEffect12(ImageView imageView) {
        look(imageView, 1f, 1f, 0.8f, 0.9f, 1.35f, 0f);
    }

    // Charm
    public static void applyEffect14(ImageView imageView) {
        look(imageView, 1.1f, 1f, 1.15f, 0.9f, 1.05f, 10f);
    }

    // Happy
    public static void applyEffect15(ImageView imageView) {
        look(imageView, 1.5f, 1.05f, 1.05f, 1.05f, 0.95f, 20f);
    }

    // Candy
    public static void applyEffect16(ImageView imageView) {
        look(imageView, 1.4f, 0.9f, 1.2f, 0.85f, 1.2f, 15f);
    }

    // Smoky
    public static void applyEffect17(ImageView imageView) {
        look(imageView, 0.3f, 0.75f, 0.95f, 0.95f, 0.95f, -15f);
    }

    // Green
    public static void applyEffect18(ImageView imageView) {
        look(imageView, 1f, 1f, 0.85f, 1.3f, 0.85f, 0f);
    }

    // Toon
    public static void applyEffect19(ImageView imageView) {
        look(imageView, 1.8f, 1.6f, 1f, 1f, 1f, 0f);
    }

    // Moonrise
    public static void applyEffect20(ImageView imageView) {
        look(imageView, 0.8f, 0.9f, 1.2f, 0.9f, 0.95f, 5f);
    }

    // Midnight
    public static void applyEffect21(ImageView imageView) {
        look(imageView, 0.5f, 1.2f, 0.75f, 0.7f, 1.1f, -45f);
    }

    // Punch
    public static void applyEffect22(ImageView imageView) {
        look(imageView, 1.6f, 1.35f, 1.1f, 1f, 0.95f, 0f);
    }

    /**
     * Saturation first, then contrast about mid grey, then a scale per channel and a lift added
     * to all three: out = scale * (contrast * (in - 128) + 128) + lift.
     */
    private static void look(ImageView imageView, float saturation, float contrast, float red, float green,
                             float blue, float lift) {
        ColorMatrix matrix = new ColorMatrix();
        // 0 is grey, 1 leaves colour as it is, and above 1 strengthens it.
        matrix.setSaturation(saturation);
        // With contrast 1.2, pivot is -25.6. An input of 200 becomes 1.2 * 200 - 25.6 = 214.4, the
        // same as 1.2 * (200 - 128) + 128.
        float pivot = 128 * (1 - contrast);
        // postConcat applies this after the saturation step. The last row leaves alpha alone, and
        // results beyond 0..255 are clamped by the filter.
        matrix.postConcat(new ColorMatrix(new float[]{
                red * contrast, 0, 0, 0, red * pivot + lift,
                0, green * contrast, 0, 0, green * pivot + lift,
                0, 0, blue * contrast, 0, blue * pivot + lift,
                0, 0, 0, 1, 0
        }));
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
