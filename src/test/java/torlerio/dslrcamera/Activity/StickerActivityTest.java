/*
 * Drives the sticker tool, opened from the editor, through EditorSteps helpers. Picking a category
 * fills sticker_grid, tapping a cell marks it and places a sticker over the picture, and Next or
 * Back returns to the editor. The tests check that marks follow exactly the taps of the current
 * visit. They also check that a dragged sticker lands where it was moved when Next flattens the
 * picture, and that Back leaves the editor's picture object untouched. Finally, each category's
 * static list must be filled once, with the expected counts and resource ids.
 */
package torlerio.dslrcamera.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static torlerio.dslrcamera.Activity.EditorSteps.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import torlerio.dslrcamera.R;

/**
 * The sticker grid's adapter forces a garbage collection for every cell it binds, so these tests
 * let the grid lay out only where a check reads its cells.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    private static StickerActivity open(EditingActivity editor) {
        return openTool(editor, R.id.iv_Sticker, StickerActivity.class);
    }

    /**
     * The grid is looked up after the click, so callers get whatever view the category control
     * left in place.
     */
    private static GridView choose(StickerActivity sticker, int categoryId) {
        click(sticker, categoryId);
        return sticker.findViewById(R.id.sticker_grid);
    }

    private static void tap(GridView grid, int position) {
        // No view is passed, so the grid's item-click listener gets only the position, which is
        // also used as the id.
        grid.performItemClick(null, position, position);
    }

    /** Lays the grid out if it changed; returns how many cells it shows. */
    private static int cells(GridView grid) {
        // Idling the main looper runs the pending layout pass, so child views exist only for the
        // cells the grid lays out.
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildCount();
    }

    private static boolean marked(GridView grid, int position) {
        // cells is called here only for its layout side effect; its count is ignored.
        cells(grid);
        return grid.getChildAt(position).findViewById(R.id.iv_Selected).getVisibility() == View.VISIBLE;
    }

    private static int centre(StickerActivity sticker, int drawable) {
        // The centre pixel of a sticker's own drawable identifies which sticker was drawn at a
        // given point of the result.
        Bitmap b = BitmapFactory.decodeResource(sticker.getResources(), drawable);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void tappedStickersAreMarkedDragMovesOneAsideAndNextPutsBothOnThePicture() {
        Bitmap photo = picture();
        EditingActivity editor = openEditor(photo);
        StickerActivity sticker = open(editor);
        GridView grid = choose(sticker, R.id.sticker_tv_Flower);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // 35 is the flower list size that the last test checks again.
        assertEquals(35, grid.getAdapter().getCount());
        assertFalse(marked(grid, 0));
        tap(grid, 0);
        assertTrue(marked(grid, 0));
        tap(grid, 1);
        // The first sticker, placed 50 px square at the centre, dragged 60 px to the left.
        View first = ((ViewGroup) sticker.findViewById(R.id.sticker_fl_Main)).getChildAt(1);
        // A 50 px sticker centred in the 200x150 picture spans x 75..125. Touching it at its own
        // (25,25) and moving to x -35 drags it 60 px left, so its centre goes from x 100 to 40.
        touch(first, MotionEvent.ACTION_DOWN, 25, 25);
        touch(first, MotionEvent.ACTION_MOVE, -5, 25);
        touch(first, MotionEvent.ACTION_MOVE, -35, 25);
        touch(first, MotionEvent.ACTION_UP, -35, 25);
        // Counted before Next, so returned can check that exactly one undo step was added.
        int steps = EditingActivity.undoarraylist.size();
        finishTool(editor, sticker, R.id.sticker_Next);

        Bitmap result = returned(editor, steps + 1, 200, 150);
        // The corner keeps the photo's colour, the dragged a1 sits at (40,75), and the untouched
        // a2 stays at the picture's centre (100,75).
        assertEquals(photo.getPixel(0, 0), result.getPixel(0, 0));
        assertEquals(centre(sticker, R.drawable.a1), result.getPixel(40, 75));
        assertEquals(centre(sticker, R.drawable.a2), result.getPixel(100, 75));

        // A second visit that taps a sticker and leaves with Back must not change the editor; the
        // shown bitmap stays the same object Next produced.
        sticker = open(editor);
        tap(choose(sticker, R.id.sticker_tv_Flower), 0);
        finishTool(editor, sticker, R.id.sticker_Back);
        assertSame(result, shown(editor, R.id.iv_Original_Image));
    }

    @Test
    public void gridMarksExactlyTheStickersPlacedOnThisVisit() {
        EditingActivity editor = openEditor();
        StickerActivity sticker = open(editor);
        GridView grid = choose(sticker, R.id.sticker_tv_Teddy1);
        tap(grid, 2);
        tap(grid, 5);
        // The model's selected flag and the drawn marks are checked separately, and both must be
        // set only for positions 2 and 5.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            assertEquals("position " + i, i == 2 || i == 5, ((StickeModel) grid.getAdapter().getItem(i)).isSelected());
        for (int i = 0; i < cells(grid); i++)
            assertEquals("cell " + i, i == 2 || i == 5, marked(grid, i));
        // Another category starts with no marks even though Teddy1 still has two.
        grid = choose(sticker, R.id.sticker_tv_Flower);
        for (int i = 0; i < cells(grid); i++)
            assertFalse("flower cell " + i, marked(grid, i));
        finishTool(editor, sticker, R.id.sticker_Back);

        // After Back, reopening the tool shows Teddy1 with no marks, so selections do not outlive
        // the visit.
        grid = choose(open(editor), R.id.sticker_tv_Teddy1);
        for (int i = 0; i < cells(grid); i++)
            assertFalse("cell after Back " + i, marked(grid, i));
    }

    @Test
    public void categoriesAreFilledOnceAndEachControlShowsItsList() {
        EditingActivity editor = openEditor();
        // One visit is closed with Back before the checked one, so a second fill of the static
        // lists would show up as doubled sizes.
        finishTool(editor, open(editor), R.id.sticker_Back);
        StickerActivity sticker = open(editor);

        int[] controls = {R.id.sticker_tv_Flower, R.id.sticker_tv_Teddy1, R.id.sticker_tv_Teddy2,
                R.id.sticker_tv_Smiley1, R.id.sticker_tv_Smiley2, R.id.sticker_tv_LoveText,
                R.id.sticker_tv_LoveHeart, R.id.sticker_tv_Comic, R.id.sticker_tv_Tag};
        ArrayList[] lists = {StickerCategory.flowerlist, StickerCategory.teddylist1,
                StickerCategory.teddylist2, StickerCategory.smileylist1, StickerCategory.smileylist2,
                StickerCategory.lovetextlist, StickerCategory.lovehartlist, StickerCategory.comiclist,
                StickerCategory.taglist};
        int[] sizes = {35, 36, 40, 25, 26, 24, 21, 26, 25};
        // controls, lists and sizes are parallel arrays: index c pairs a control with its list and
        // expected count. The adapter must list the same resource ids in the same order.
        for (int c = 0; c < controls.length; c++) {
            assertEquals(sizes[c], lists[c].size());
            GridView grid = choose(sticker, controls[c]);
            assertEquals(sizes[c], grid.getAdapter().getCount());
            for (int i = 0; i < sizes[c]; i++)
                assertEquals(lists[c].get(i), ((StickeModel) grid.getAdapter().getItem(i)).getResId());
        }
    }
}
