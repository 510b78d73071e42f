/*
 * Edits the shared picture EditingActivity.bit by laying stickers over it. The picture is shown in
 * a FrameLayout sized to the bitmap, and a copy over it appears while the compare button is held.
 * A category tab calls callSticker, which fills StickerCategory.addstickerlist from that category
 * and binds a new grid adapter to it. Tapping a grid item adds a draggable ImageView to the frame,
 * records it in StickerCategory.sticketlist and rebuilds the shown category. Next draws the whole
 * frame, stickers at their dragged positions, into a new bitmap and stores it back in
 * EditingActivity.bit; Back leaves that field untouched.
 */
package torlerio.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import torlerio.dslrcamera.Adpter.StickerAdpter;
import torlerio.dslrcamera.R;

/**
 * Screen that puts stickers from the chosen category over the image and, on Next, saves the
 * rendered frame as the new shared bitmap.
 */
public class StickerActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView sticker_Back, sticker_Next, sticker_iv_Original_Image, sticker_iv_CompareImage, sticker_iv_Compare;
    private TextView sticker_tv_Flower, sticker_tv_Teddy1, sticker_tv_Teddy2, sticker_tv_Smiley1, sticker_tv_Smiley2;
    private TextView sticker_tv_LoveText, sticker_tv_LoveHeart, sticker_tv_Comic, sticker_tv_Tag;
    private FrameLayout sticker_fl_Main;
    private GridView sticker_grid;
    private StickerAdpter stickerAdpter;
    /**
     * The category list currently in the grid. It stays null until a tab is pressed, but the grid
     * has no adapter and so no items before then, so onItemClick never sees it null.
     */
    private ArrayList categorylist;
    private Bitmap Stickerbit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        // Stickerbit and EditingActivity.bit are the same object until Next replaces the field, so
        // the base image and the compare image show the same picture.
        Stickerbit = EditingActivity.bit;
        // The category lists are static and stickermarket appends, so they are filled on the first
        // visit only. The placed list starts empty, as the picture has no sticker of this visit yet.
        if (StickerCategory.flowerlist.size() == 0)
            StickerCategory.stickermarket();
        StickerCategory.sticketlist.clear();
        Bind();
    }

    private void Bind() {
        sticker_Back = findViewById(R.id.sticker_Back);
        sticker_Back.setOnClickListener(this);

        sticker_Next = findViewById(R.id.sticker_Next);
        sticker_Next.setOnClickListener(this);

        // Sized to the bitmap so the capture on Next has the photo's size.
        sticker_fl_Main = findViewById(R.id.sticker_fl_Main);
        // The frame takes the bitmap's pixel size, e.g. a 1080x720 bitmap gives a 1080x720 frame
        // centred in its parent.
        sticker_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(Stickerbit.getWidth(), Stickerbit.getHeight(), Gravity.CENTER));

        sticker_iv_Original_Image = findViewById(R.id.sticker_iv_Original_Image);
        sticker_iv_Original_Image.setImageBitmap(Stickerbit);

        sticker_iv_CompareImage = findViewById(R.id.sticker_iv_CompareImage);
        // The compare image lies above the stickers in the frame, so while visible it shows the
        // picture as it was before this screen.
        sticker_iv_CompareImage.setImageBitmap(EditingActivity.bit);

        sticker_iv_Compare = findViewById(R.id.sticker_iv_Compare);
        // Consuming ACTION_DOWN makes this view the target of the rest of the gesture, so the UP
        // or CANCEL that hides the compare image arrives here even though other actions return
        // false.
        sticker_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sticker_iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        sticker_iv_CompareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        sticker_tv_Flower = findViewById(R.id.sticker_tv_Flower);
        sticker_tv_Flower.setOnClickListener(this);
        sticker_tv_Teddy1 = findViewById(R.id.sticker_tv_Teddy1);
        sticker_tv_Teddy1.setOnClickListener(this);
        sticker_tv_Teddy2 = findViewById(R.id.sticker_tv_Teddy2);
        sticker_tv_Teddy2.setOnClickListener(this);
        sticker_tv_Smiley1 = findViewById(R.id.sticker_tv_Smiley1);
        sticker_tv_Smiley1.setOnClickListener(this);
        sticker_tv_Smiley2 = findViewById(R.id.sticker_tv_Smiley2);
        sticker_tv_Smiley2.setOnClickListener(this);
        sticker_tv_LoveText = findViewById(R.id.sticker_tv_LoveText);
        sticker_tv_LoveText.setOnClickListener(this);
        sticker_tv_LoveHeart = findViewById(R.id.sticker_tv_LoveHeart);
        sticker_tv_LoveHeart.setOnClickListener(this);
        sticker_tv_Comic = findViewById(R.id.sticker_tv_Comic);
        sticker_tv_Comic.setOnClickListener(this);
        sticker_tv_Tag = findViewById(R.id.sticker_tv_Tag);
        sticker_tv_Tag.setOnClickListener(this);

        sticker_grid = findViewById(R.id.sticker_grid);
        sticker_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes addstickerlist, the same list the current adapter displays.
                int resId = ((StickeModel) StickerCategory.addstickerlist.get(position)).getImage();
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(resId);
                // A placed sticker follows a finger drag on it and stays where it is left.
                sticker.setOnTouchListener(new View.OnTouchListener() {
                    // Raw screen coordinates are used because the sticker moves under the finger,
                    // so view-relative ones would shift with every move. Example: translation 20
                    // and a press at rawX 300 give downX 280; moving the finger to 350 sets the
                    // translation to 70.
                    private float downX, downY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getRawX() - v.getTranslationX();
                                downY = event.getRawY() - v.getTranslationY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                v.setTranslationX(event.getRawX() - downX);
                                v.setTranslationY(event.getRawY() - downY);
                                break;
                        }
                        return true;
                    }
                });
                // Each sticker is a square a third of the picture's shorter side, e.g. 1080x720
                // gives 240x240.
                int size = Math.min(Stickerbit.getWidth(), Stickerbit.getHeight()) / 3;
                // Added below the compare image, so holding compare still hides every sticker.
                sticker_fl_Main.addView(sticker, sticker_fl_Main.indexOfChild(sticker_iv_CompareImage), new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
                // sticketlist is cleared in onCreate, so it holds only the stickers placed during
                // this visit.
                StickerCategory.sticketlist.add(new StickeModel(resId, true));
                // Rebuilding the shown category marks the sticker just placed.
                StickerCategory.Stickertoollist(categorylist);
                // The adapter keeps the same list object that Stickertoollist just rebuilt, so a
                // notify is enough and no new adapter is needed.
                stickerAdpter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sticker_Back:
                finish();
                break;
            case R.id.sticker_Next:
                // The capture uses the frame's current layout, including each sticker's
                // translation.
                EditingActivity.bit = getbitmap(sticker_fl_Main);
                finish();
                break;
            case R.id.sticker_tv_Flower:
                callSticker(StickerCategory.flowerlist);
                break;
            case R.id.sticker_tv_Teddy1:
                callSticker(StickerCategory.teddylist1);
                break;
            case R.id.sticker_tv_Teddy2:
                callSticker(StickerCategory.teddylist2);
                break;
            case R.id.sticker_tv_Smiley1:
                callSticker(StickerCategory.smileylist1);
                break;
            case R.id.sticker_tv_Smiley2:
                callSticker(StickerCategory.smileylist2);
                break;
            case R.id.sticker_tv_LoveText:
                callSticker(StickerCategory.lovetextlist);
                break;
            case R.id.sticker_tv_LoveHeart:
                callSticker(StickerCategory.lovehartlist);
                break;
            case R.id.sticker_tv_Comic:
                callSticker(StickerCategory.comiclist);
                break;
            case R.id.sticker_tv_Tag:
                callSticker(StickerCategory.taglist);
                break;
        }
    }

    /**
     * Shows the given category in the grid. The adapter holds addstickerlist itself, which
     * Stickertoollist rebuilds in place.
     */
    private void callSticker(ArrayList list) {
        categorylist = list;
        StickerCategory.Stickertoollist(list);
        // Each tab press builds a fresh adapter over the shared addstickerlist.
        stickerAdpter = new StickerAdpter(this, StickerCategory.addstickerlist);
        sticker_grid.setAdapter(stickerAdpter);
        // The grid stays hidden until the first category is chosen.
        sticker_grid.setVisibility(View.VISIBLE);
    }

    private Bitmap getbitmap(View view) {
        // The frame must already be laid out: with a width or height of 0, Bitmap.createBitmap
        // throws. The ARGB_8888 bitmap starts fully transparent, and draw renders the frame and
        // all its children into it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
