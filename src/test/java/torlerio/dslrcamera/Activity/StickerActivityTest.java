package torlerio.dslrcamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import torlerio.dslrcamera.R;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    /** Opens the Sticker tool on the picture the editor holds, as the editor's Sticker button does. */
    private StickerActivity openSticker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class);
        return Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
    }

    private static GridView choose(StickerActivity sticker, int categoryId) {
        sticker.findViewById(categoryId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sticker.findViewById(R.id.sticker_grid);
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean marked(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.iv_Selected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tappedStickerIsMarkedAndNextPutsItOnThePicture() {
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        EditingActivity.bit = photo;

        StickerActivity sticker = openSticker();
        GridView grid = choose(sticker, R.id.sticker_tv_Flower);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(35, grid.getAdapter().getCount());
        tap(grid, 0);
        sticker.findViewById(R.id.sticker_Back).performClick();
        assertTrue(sticker.isFinishing());
        assertSame(photo, EditingActivity.bit);

        sticker = openSticker();
        grid = choose(sticker, R.id.sticker_tv_Flower);
        assertFalse(marked(grid, 0));
        tap(grid, 0);
        assertTrue(marked(grid, 0));
        sticker.findViewById(R.id.sticker_Next).performClick();
        assertTrue(sticker.isFinishing());

        Bitmap result = EditingActivity.bit;
        assertEquals(200, result.getWidth());
        assertEquals(150, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(0, 0));
        Bitmap a1 = BitmapFactory.decodeResource(sticker.getResources(), R.drawable.a1);
        assertEquals(a1.getPixel(a1.getWidth() / 2, a1.getHeight() / 2), result.getPixel(100, 75));
    }

    @Test
    public void gridMarksExactlyTheStickersPlacedOnThisVisit() {
        EditingActivity.bit = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        StickerActivity sticker = openSticker();
        GridView grid = choose(sticker, R.id.sticker_tv_Teddy1);
        tap(grid, 2);
        tap(grid, 5);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            assertEquals("position " + i, i == 2 || i == 5, ((StickeModel) grid.getAdapter().getItem(i)).isSelected());
        for (int i = 0; i < grid.getChildCount(); i++)
            assertEquals("cell " + i, i == 2 || i == 5, marked(grid, i));
        grid = choose(sticker, R.id.sticker_tv_Flower);
        for (int i = 0; i < grid.getChildCount(); i++)
            assertFalse("flower cell " + i, marked(grid, i));
        sticker.findViewById(R.id.sticker_Back).performClick();

        grid = choose(openSticker(), R.id.sticker_tv_Teddy1);
        for (int i = 0; i < grid.getChildCount(); i++)
            assertFalse("cell after Back " + i, marked(grid, i));
    }

    @Test
    public void categoriesAreFilledOnceAndEachControlShowsItsList() {
        EditingActivity.bit = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        openSticker().findViewById(R.id.sticker_Back).performClick();
        StickerActivity sticker = openSticker();

        int[] controls = {R.id.sticker_tv_Flower, R.id.sticker_tv_Teddy1, R.id.sticker_tv_Teddy2,
                R.id.sticker_tv_Smiley1, R.id.sticker_tv_Smiley2, R.id.sticker_tv_LoveText,
                R.id.sticker_tv_LoveHeart, R.id.sticker_tv_Comic, R.id.sticker_tv_Tag};
        ArrayList[] lists = {StickerCategory.flowerlist, StickerCategory.teddylist1,
                StickerCategory.teddylist2, StickerCategory.smileylist1, StickerCategory.smileylist2,
                StickerCategory.lovetextlist, StickerCategory.lovehartlist, StickerCategory.comiclist,
                StickerCategory.taglist};
        int[] sizes = {35, 36, 40, 25, 26, 24, 21, 26, 25};
        for (int c = 0; c < controls.length; c++) {
            assertEquals(sizes[c], lists[c].size());
            GridView grid = choose(sticker, controls[c]);
            assertEquals(sizes[c], grid.getAdapter().getCount());
            for (int i = 0; i < sizes[c]; i++)
                assertEquals(lists[c].get(i), ((StickeModel) grid.getAdapter().getItem(i)).getResId());
        }
    }
}
