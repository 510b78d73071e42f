/*
 * Robolectric tests of the effect tool's thumbnail row. Taps are simulated on the row's own
 * children, which are found by their caption. Each test checks the colour filter on the preview,
 * the highlight on the tapped thumbnail, and the EditingActivity.bit left after Next or Back. A
 * second test builds every row view through the adapter and requires each effect to carry a
 * distinct colour matrix.
 */
package torlerio.dslrcamera.Activity.EditActivity;

import static org.junit.Assert.*;
import static torlerio.dslrcamera.Activity.EditorSteps.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import torlerio.dslrcamera.Activity.EditingActivity;
import torlerio.dslrcamera.Adpter.FilterAdpter;
import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {

    private static View item(HorizontalListView row, String name) {
        // Only children currently laid out in the row are searched, so a name that has scrolled
        // off fails with the AssertionError below.
        for (int i = 0; i < row.getChildCount(); i++) {
            View item = row.getChildAt(i);
            if (((TextView) item.findViewById(R.id.txt_name)).getText().toString().equals(name))
                return item;
        }
        throw new AssertionError(name + " not in the row");
    }

    /** Taps the thumbnail named so in the row; returns it as the row shows it then. */
    private static View tap(HorizontalListView row, String name) {
        View item = item(row, name);
        // The tap lands at the centre of the item in the row's own coordinates, the frame that the
        // row's dispatchTouchEvent expects.
        float x = (item.getLeft() + item.getRight()) / 2f, y = (item.getTop() + item.getBottom()) / 2f;
        touch(row, MotionEvent.ACTION_DOWN, x, y);
        touch(row, MotionEvent.ACTION_UP, x, y);
        // The item is looked up again rather than returned directly, because the row may have
        // rebuilt its children while handling the tap.
        return item(row, name);
    }

    @Test
    public void tappedEffectShowsHighlightedOriginalRemovesItAndNextReturnsIt() {
        EditingActivity editor = openEditor();
        EffectActivity effect = openTool(editor, R.id.iv_Effact, EffectActivity.class);
        HorizontalListView row = effect.findViewById(R.id.hvEffect);
        ImageView picture = effect.findViewById(R.id.effact_iv_Original_Image);
        // The row offers 19 entries; the second test walks that same count by position.
        assertEquals(19, row.getAdapter().getCount());

        // Greyscale must put a filter on the preview and give its thumbnail the highlight
        // background. Original must then clear the filter and take the highlight itself.
        View item = tap(row, "Greyscale");
        assertNotNull(picture.getColorFilter());
        assertEquals(effect.getColor(R.color.custom_main), ((ColorDrawable) item.getBackground()).getColor());
        item = tap(row, "Original");
        assertNull(picture.getColorFilter());
        assertEquals(effect.getColor(R.color.custom_main), ((ColorDrawable) item.getBackground()).getColor());
        tap(row, "Greyscale");
        finishTool(editor, effect, R.id.effact_Next);

        Bitmap out = EditingActivity.bit;
        assertEquals(200, out.getWidth());
        // (50, 40) lies in the red quarter. After greyscale, its three channels must be equal and
        // above zero, so the red turned grey rather than black.
        int red = out.getPixel(50, 40);
        assertEquals(Color.red(red), Color.green(red));
        assertEquals(Color.red(red), Color.blue(red));
        assertTrue(Color.red(red) > 0);
        assertSame(out, shown(editor, R.id.iv_Original_Image));

        // Sepia chosen and then left by Back must leave bit as the very same object Next produced.
        effect = openTool(editor, R.id.iv_Effact, EffectActivity.class);
        tap((HorizontalListView) effect.findViewById(R.id.hvEffect), "Sepia");
        finishTool(editor, effect, R.id.effact_Back);
        assertSame(out, EditingActivity.bit);
    }

    @Test
    public void everyThumbnailGetsItsOwnColourMatrix() {
        EditingActivity editor = openEditor();
        EffectActivity effect = openTool(editor, R.id.iv_Effact, EffectActivity.class);
        HorizontalListView row = effect.findViewById(R.id.hvEffect);
        FilterAdpter adapter = (FilterAdpter) row.getAdapter();
        Set<String> looks = new HashSet<>();
        for (int i = 0; i < 19; i++) {
            // Passing null as convertView makes the adapter build a fresh view for each position,
            // independent of what the row has on screen.
            View item = adapter.getView(i, null, row);
            ColorFilter filter = ((ImageView) item.findViewById(R.id.img_theme)).getColorFilter();
            // Position 0 has no filter and every other position has one. Each matrix's 20 floats,
            // as a string, must be new to the set; add returns false on a repeat, and the message
            // then names the effect through adapter.name[i].
            assertEquals(i == 0, filter == null);
            if (filter == null)
                continue;
            ColorMatrix matrix = new ColorMatrix();
            ((ColorMatrixColorFilter) filter).getColorMatrix(matrix);
            assertTrue(adapter.name[i], looks.add(Arrays.toString(matrix.getArray())));
        }
    }
}
