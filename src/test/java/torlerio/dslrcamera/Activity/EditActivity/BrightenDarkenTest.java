/*
 * Robolectric tests of the brighten and darken brush tools opened from the editor. Each test draws
 * horizontal strokes with simulated touches and switches between brush and erase. It then checks
 * the picture the editor receives on Next and the one it keeps after a Back. Expected colours come
 * from under(), which mixes each channel 60 to 40 with a white (255) or black (0) brush value.
 */
package torlerio.dslrcamera.Activity.EditActivity;

import static org.junit.Assert.*;
import static torlerio.dslrcamera.Activity.EditorSteps.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torlerio.dslrcamera.Activity.EditingActivity;
import torlerio.dslrcamera.R;

@RunWith(RobolectricTestRunner.class)
public class BrightenDarkenTest {

    /**
     * A finger goes down at x1, moves to x2 and lifts at x2, all on row y. Through touch, the lift
     * also moves the clock on a second, and the looper is idled after each event.
     */
    private static void stroke(View v, float x1, float x2, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x1, y);
        touch(v, MotionEvent.ACTION_MOVE, x2, y);
        touch(v, MotionEvent.ACTION_UP, x2, y);
    }

    /** The picture seen through the 40 % white or black brush. */
    private static int under(int c, int brush) {
        // Worked: red (255, 0, 0) under white gives 255*0.6 + 255*0.4 = 255 and 0*0.6 + 255*0.4 =
        // 102, so (255, 102, 102). Under black it gives (153, 0, 0). Float truncation can lose one
        // per channel, which the tolerance of 3 in assertColor absorbs.
        return Color.rgb((int) (Color.red(c) * 0.6f + brush * 0.4f), (int) (Color.green(c) * 0.6f + brush * 0.4f), (int) (Color.blue(c) * 0.6f + brush * 0.4f));
    }

    private static int textColor(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    /** Back after a stroke: the editor keeps its picture, and the stroke never reached it. */
    @Test
    public void brightenBrushLightensEraseClearsAndNextReturnsPicture() {
        EditingActivity editor = openEditor();
        BrightenActivity a = openTool(editor, R.id.iv_Brighten, BrightenActivity.class);
        View view = a.findViewById(R.id.brighten_Imageview);
        stroke(view, 10, 190, 40);
        // The first stroke crossed both red and green at y = 40. Choosing erase must give the
        // erase label the highlight colour and turn the brush label white.
        click(a, R.id.brighten_ll_Erase);
        assertEquals(a.getColor(R.color.custom_main), textColor(a, R.id.brighten_tv_Erase));
        assertEquals(Color.WHITE, textColor(a, R.id.brighten_tv_Brush));
        // Erasing from x 125 to 195 removes the brush over the green quarter only, so (170, 40)
        // reads plain green while (50, 40) stays lightened.
        stroke(view, 125, 195, 40);
        finishTool(editor, a, R.id.brighten_Next);

        Bitmap out = returned(editor, 2, 200, 150);
        assertColor(under(Color.RED, 255), out.getPixel(50, 40));
        assertColor(Color.GREEN, out.getPixel(170, 40));
        assertColor(Color.BLUE, out.getPixel(50, 120));

        // A second session strokes the same row but leaves by Back. The editor must still show the
        // same Bitmap object, and its red pixel must keep only the first lightening.
        a = openTool(editor, R.id.iv_Brighten, BrightenActivity.class);
        stroke(a.findViewById(R.id.brighten_Imageview), 10, 190, 40);
        finishTool(editor, a, R.id.brighten_Back);
        assertSame(out, shown(editor, R.id.iv_Original_Image));
        assertColor(under(Color.RED, 255), out.getPixel(50, 40));
    }

    /** A picture larger than the screen is shown at half size: strokes follow the finger on it. */
    @Test
    public void darkenBrushAfterEraseDarkensWhereTheFingerWentOnScaledPicture() {
        EditingActivity editor = openEditor(picture(640, 480, Color.RED, Color.GREEN, Color.BLUE, Color.GRAY));
        DarkenActivity a = openTool(editor, R.id.iv_Darken, DarkenActivity.class);
        // Erase and then brush again checks that switching back re-selects the brush, whose label
        // must carry the highlight.
        click(a, R.id.darken_ll_Erase);
        click(a, R.id.darken_ll_Brush);
        assertEquals(a.getColor(R.color.custom_main), textColor(a, R.id.darken_tv_Brush));
        stroke(a.findViewById(R.id.darken_Imageview), 20, 300, 60);
        finishTool(editor, a, R.id.darken_Next);

        // The 640x480 picture comes back as 320x240, and pixels are read at the coordinates the
        // stroke used in the view. (100, 60) in red and (250, 60) in green are darkened; (100, 20)
        // above the stroke and (100, 180) in blue are not.
        Bitmap out = returned(editor, 2, 320, 240);
        assertColor(under(Color.RED, 0), out.getPixel(100, 60));
        assertColor(under(Color.GREEN, 0), out.getPixel(250, 60));
        assertColor(Color.RED, out.getPixel(100, 20));
        assertColor(Color.BLUE, out.getPixel(100, 180));

        a = openTool(editor, R.id.iv_Darken, DarkenActivity.class);
        stroke(a.findViewById(R.id.darken_Imageview), 20, 300, 20);
        finishTool(editor, a, R.id.darken_Back);
        assertSame(out, shown(editor, R.id.iv_Original_Image));
        assertColor(Color.RED, out.getPixel(100, 20));
    }
}
