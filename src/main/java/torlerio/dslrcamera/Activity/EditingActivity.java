/*
 * Runs the editing screen. It starts from the shared Glob.bitmap, keeps the current picture in the
 * static bit, and records each tool's change in an undo list paired with a redo list. Tapping a
 * tool tints its icon and label and opens that tool for a result. On return, onActivityResult adds
 * bit to the undo list when it is a different object from the newest entry. Undo and redo move
 * entries between the two lists and redisplay bit. Next flattens the image container into
 * Glob.finalBitmap, crops its transparent border and writes it as a JPEG, then opens the share
 * screen and shows a preloaded interstitial ad if one is ready.
 */
package torlerio.dslrcamera.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import torlerio.dslrcamera.Activity.EditActivity.AdjustActivity;
import torlerio.dslrcamera.Activity.EditActivity.BrightenActivity;
import torlerio.dslrcamera.Activity.EditActivity.DarkenActivity;
import torlerio.dslrcamera.Activity.EditActivity.EffectActivity;
import torlerio.dslrcamera.Activity.EditActivity.RotateActivity;
import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.Glob;

public class EditingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The picture being edited, held statically so other screens can read or replace it without
     * passing it in an intent. After every undo, redo or recorded edit it is the same object that
     * iv_Original_Image shows.
     */
    public static Bitmap bit;
    /**
     * Edit history as a raw list of Bitmaps, oldest first, so every read casts the element back to
     * Bitmap. Entry 0 is the starting image. Undo never pops it, so within this class the list
     * keeps at least one entry after onCreate.
     */
    public static ArrayList undoarraylist = new ArrayList<>();
    /**
     * Bitmaps popped by undo, newest last. A new edit clears it, so redo never replays a state
     * from before that edit.
     */
    public static ArrayList redoarraylist = new ArrayList<>();
    private InterstitialAd mInterstitialAdMob;
    private int bitheight, bitwidth;

    private ImageView editing_Back, editing_Next, undo, redo;
    private ImageView iv_Sticker, iv_Text, iv_Frame, iv_Blur, iv_Effact, iv_Adjust, iv_Brighten;
    private TextView tt_Sticker, tt_Text, tt_Frame, tt_Blur, tt_Effact, tt_Adjust, tt_Brighten;
    private ImageView iv_Darken, iv_OverLay, iv_Rotate;
    private TextView tt_Darken, tt_OverLay, tt_rotate;
    private ImageView iv_Original_Image, iv_CompareImage, iv_Compare;
    private FrameLayout fl_Image_Container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);

        // The interstitial object must exist before loadAdmobAd runs, so creation comes first.
        // Loading starts here so that an ad may be ready by the time Next is pressed.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        // bit and the first history entry are the same object as Glob.bitmap, so a tool's first
        // result is recorded only if the tool leaves a different object in bit.
        bit = Glob.bitmap;
        // Both lists are static and outlive this activity instance, so they are emptied before the
        // starting image is pushed. Otherwise undo could bring back bitmaps from an earlier
        // session.
        undoarraylist.clear();
        redoarraylist.clear();
        undoarraylist.add(bit);
        Bind();
    }

    /**
     * Looks up every view, routes clicks from the navigation, history and tool buttons to onClick,
     * and installs the hold-to-compare touch handler. It ends with Rotate highlighted as the
     * selected tool, without opening it.
     */
    private void Bind() {
        editing_Next = findViewById(R.id.editing_Next);
        editing_Next.setOnClickListener(this);
        editing_Back = findViewById(R.id.editing_Back);
        editing_Back.setOnClickListener(this);
        redo = findViewById(R.id.redo);
        redo.setOnClickListener(this);

        undo = findViewById(R.id.undo);

        undo.setOnClickListener(this);

        fl_Image_Container = findViewById(R.id.fl_Image_Container);


        iv_Original_Image = findViewById(R.id.iv_Original_Image);
        iv_Original_Image.setImageBitmap(bit);

        iv_CompareImage = findViewById(R.id.iv_CompareImage);
        // Holds Glob.bitmap, the picture the session started from, so pressing iv_Compare lets the
        // user see it against the current edit. The touch handler below toggles its visibility.
        iv_CompareImage.setImageBitmap(Glob.bitmap);

        iv_Compare = findViewById(R.id.iv_Compare);
        iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // DOWN and UP are consumed so the press shows the original and the release (or a
                // cancel) hides it again. Returning false for other actions lets them pass through.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        iv_CompareImage.setVisibility(View.GONE);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });

        tt_Adjust = findViewById(R.id.tt_Adjust);
        tt_rotate = findViewById(R.id.tt_rotate);
        tt_Effact = findViewById(R.id.tt_Effact);
        tt_Blur = findViewById(R.id.tt_Blur);
        tt_Brighten = findViewById(R.id.tt_Brighten);
        tt_Darken = findViewById(R.id.tt_Darken);
        tt_OverLay = findViewById(R.id.tt_OverLay);
        tt_Frame = findViewById(R.id.tt_Frame);
        tt_Text = findViewById(R.id.tt_Text);
        tt_Sticker = findViewById(R.id.tt_Sticker);

        iv_Sticker = findViewById(R.id.iv_Sticker);
        iv_Sticker.setOnClickListener(this);

        iv_Text = findViewById(R.id.iv_Text);
        iv_Text.setOnClickListener(this);

        iv_Frame = findViewById(R.id.iv_Frame);
        iv_Frame.setOnClickListener(this);

        iv_OverLay = findViewById(R.id.iv_OverLay);
        iv_OverLay.setOnClickListener(this);

        iv_Darken = findViewById(R.id.iv_Darken);
        iv_Darken.setOnClickListener(this);


        iv_Blur = findViewById(R.id.iv_Blur);
        iv_Blur.setOnClickListener(this);

        iv_Effact = findViewById(R.id.iv_Effact);
        iv_Effact.setOnClickListener(this);


        iv_Adjust = findViewById(R.id.iv_Adjust);
        iv_Adjust.setOnClickListener(this);

        iv_Rotate = findViewById(R.id.iv_Rotate);
        iv_Rotate.setOnClickListener(this);


        iv_Brighten = findViewById(R.id.iv_Brighten);
        iv_Brighten.setOnClickListener(this);

        Callallothers();
        iv_Rotate.setColorFilter(getResources().getColor(R.color.custom_main));
        tt_rotate.setTextColor(getResources().getColor(R.color.custom_main));
    }


    /**
     * One listener serves every clickable view, dispatched by view id. Each tool case takes the
     * same three steps: clear all highlights, tint its own icon and label with custom_main, and
     * start its screen for a result under its own request code.
     */
    @Override
    public void onClick(View View) {

        bitheight = bit.getHeight();
        bitwidth = bit.getWidth();

        switch (View.getId()) {
            case R.id.editing_Back:
                // Closes the editor without saving. The edit history stays in the static lists
                // until the next onCreate clears it.
                finish();
                break;
            case R.id.editing_Next:
                create_Save_Image();
                break;

            case R.id.undo:
                callundo();
                break;

            case R.id.redo:
                callredo();
                break;

            case R.id.iv_Rotate:

                Callallothers();
                iv_Rotate.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_rotate.setTextColor(getResources().getColor(R.color.custom_main));
                Intent intent_slide = new Intent(EditingActivity.this, RotateActivity.class);
                // The request codes 1 to 10 each open one tool. onActivityResult treats them all
                // alike: it pushes the current bit as a new undo step if the tool changed it.
                startActivityForResult(intent_slide, 1);

                break;
            case R.id.iv_Adjust:
                Callallothers();
                iv_Adjust.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Adjust.setTextColor(getResources().getColor(R.color.custom_main));
                Intent ii2 = new Intent(this, AdjustActivity.class);
                startActivityForResult(ii2, 2);
                break;

            case R.id.iv_Effact:
                Callallothers();
                iv_Effact.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Effact.setTextColor(getResources().getColor(R.color.custom_main));
                Intent ii3 = new Intent(this, EffectActivity.class);
                startActivityForResult(ii3, 3);
                break;
            case R.id.iv_Blur:
                Callallothers();
                iv_Blur.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Blur.setTextColor(getResources().getColor(R.color.custom_main));
                Intent ii4 = new Intent(this, BlurActivity.class);
                startActivityForResult(ii4, 4);
                break;

            case R.id.iv_Brighten:
                Callallothers();
                iv_Brighten.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Brighten.setTextColor(getResources().getColor(R.color.custom_main));
                Intent ii5 = new Intent(this, BrightenActivity.class);
                startActivityForResult(ii5, 5);
                break;
            case R.id.iv_Darken:
                Callallothers();
                iv_Darken.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Darken.setTextColor(getResources().getColor(R.color.custom_main));
                Intent ii6 = new Intent(this, DarkenActivity.class);
                startActivityForResult(ii6, 6);
                break;
            case R.id.iv_OverLay:
                Callallothers();
                iv_OverLay.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_OverLay.setTextColor(getResources().getColor(R.color.custom_main));
                Intent ii7 = new Intent(this, OverLayActivity.class);
                startActivityForResult(ii7, 7);
                break;

            case R.id.iv_Frame:
                Callallothers();
                iv_Frame.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Frame.setTextColor(getResources().getColor(R.color.custom_main));
                Intent ii8 = new Intent(this, FrameActivity.class);
                startActivityForResult(ii8, 8);
                break;
            case R.id.iv_Text:
                Callallothers();
                iv_Text.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Text.setTextColor(getResources().getColor(R.color.custom_main));
                Intent ii9 = new Intent(this, TextActivity.class);
                startActivityForResult(ii9, 9);
                break;
            case R.id.iv_Sticker:
                Callallothers();
                iv_Sticker.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Sticker.setTextColor(getResources().getColor(R.color.custom_main));
                Intent ii10 = new Intent(this, StickerActivity.class);
                startActivityForResult(ii10, 10);
                break;

        }
    }

    /**
     * Renders the view and all its children into a fresh ARGB_8888 bitmap of the view's current
     * size, then trims the fully transparent border. Pixels that nothing draws stay transparent,
     * so the result fits the drawn content. A view not yet laid out has zero width or height,
     * which Bitmap.createBitmap rejects with an exception.
     */
    private Bitmap getbitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return CropBitmapTransparency(returnedBitmap);
    }

    /**
     * Finds the smallest rectangle that holds every pixel with alpha above zero, scanning each
     * pixel once with getPixel, and returns that region, or null if no such pixel exists. Example:
     * on a 4 by 3 bitmap whose only visible pixels are (1,1) and (2,1), the bounds end as minX 1,
     * maxX 2, minY 1 and maxY 1. The +1 on each span gives a 2 by 1 crop starting at (1,1).
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel packs the colour as ARGB, so shifting right by 24 and masking with 255
                // yields the alpha byte: for 0x80FF0000 that is 0x80, or 128. The mask also strips
                // the sign bits that the arithmetic shift copies in.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // The bounds start inverted, with the minimums at the size and the maximums at -1. If no
        // pixel passed the alpha test, maxX stays below minX.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * The order matters. The container is flattened into the final bitmap first, the file is
     * written before the share screen opens, and the interstitial is shown last, only if it has
     * already loaded. If the file is not written, a message says so and neither opens.
     */
    private void create_Save_Image() {
        // This can be null if the container rendered fully transparent; saveImage then fails.
        Glob.finalBitmap = getbitmap(fl_Image_Container);
        if (!saveImage(Glob.finalBitmap)) {
            Snackbar.make(fl_Image_Container, "Image not saved", Snackbar.LENGTH_LONG).show();
            return;
        }
        startActivity(new Intent(this, SaveShare.class));
        showAdmobInterstitial();
    }

    Bitmap bitmapsize(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }


    /**
     * Writes a JPEG at quality 100 under external storage in Glob.Edit_Folder_name. The file is
     * named by timestamp to the second, so two saves within the same second use the same name and
     * the second overwrites the first. Returns whether the whole picture was written.
     */
    private boolean saveImage(Bitmap bmpmain) {
        Log.v("TAG", "saveImageInCache is called");
        File dir = Environment.getExternalStorageDirectory();
        // mkdirs reports false when the folder already exists, so its result is not checked. If
        // the folder is still missing, opening the stream throws and the method returns false.
        File myDir = new File(dir.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(myDir, imageFileName);
        file.renameTo(file);
        final String shareuri1 = "file://" + dir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + imageFileName;
        Glob.shareuri = dir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + imageFileName;

        Log.d("cache uri=", shareuri1);
        // Glob.shareuri is set either way; only a written file lets the caller open the share
        // screen.
        try (OutputStream out = new FileOutputStream(file)) {
            // compress returns false when the bitmap cannot be encoded, and that counts as a
            // failed save. Leaving the try block closes the stream on every path, including this
            // early return.
            if (!bmpmain.compress(Bitmap.CompressFormat.JPEG, 100, out))
                return false;
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Asks the media scanner to index the new file so gallery apps can list it. This line runs
        // only after the picture was fully written.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(shareuri1))));
        return true;
    }


    /**
     * Resets every tool icon and label to white. Each caller then applies the custom_main tint to
     * one tool, so exactly one tool appears selected.
     */
    private void Callallothers() {
        iv_Blur.setColorFilter(getResources().getColor(R.color.white));
        iv_Rotate.setColorFilter(getResources().getColor(R.color.white));
        iv_Adjust.setColorFilter(getResources().getColor(R.color.white));
        iv_Effact.setColorFilter(getResources().getColor(R.color.white));
        iv_Brighten.setColorFilter(getResources().getColor(R.color.white));
        iv_Darken.setColorFilter(getResources().getColor(R.color.white));
        iv_OverLay.setColorFilter(getResources().getColor(R.color.white));
        iv_Frame.setColorFilter(getResources().getColor(R.color.white));
        iv_Text.setColorFilter(getResources().getColor(R.color.white));
        iv_Sticker.setColorFilter(getResources().getColor(R.color.white));

        tt_Sticker.setTextColor(getResources().getColor(R.color.white));
        tt_Text.setTextColor(getResources().getColor(R.color.white));
        tt_Frame.setTextColor(getResources().getColor(R.color.white));
        tt_OverLay.setTextColor(getResources().getColor(R.color.white));
        tt_Darken.setTextColor(getResources().getColor(R.color.white));
        tt_Brighten.setTextColor(getResources().getColor(R.color.white));
        tt_Blur.setTextColor(getResources().getColor(R.color.white));

        tt_Effact.setTextColor(getResources().getColor(R.color.white));
        tt_rotate.setTextColor(getResources().getColor(R.color.white));
        tt_Adjust.setTextColor(getResources().getColor(R.color.white));


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored for the tool codes. A tool closed without a change leaves bit as
        // the newest undo step and adds nothing; a new edit ends what redo could replay.
        if (requestCode != 111) {
            // The test compares references, so only a different Bitmap object in bit counts as an
            // edit; a change drawn into the same object is not recorded. Example: with history [A,
            // B] and bit still B, the method returns here. With bit C, the redo list is cleared
            // and the switch pushes C, giving [A, B, C].
            if (bit == undoarraylist.get(undoarraylist.size() - 1))
                return;
            redoarraylist.clear();
        }
        switch (requestCode) {
            // Code 111 passes RESULT_OK back to the screen that opened this one and closes the
            // editor, skipping the history step above.
            case 111:
                setResult(RESULT_OK);
                finish();
                return;

            // The display is set after the push, so the shown image and the newest history entry
            // are the same object.
            case 1:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                return;

            case 2:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                return;
            case 3:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                return;
            case 4:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                return;
            case 5:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                return;
            case 6:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                return;
            case 7:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                return;
            case 8:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                return;
            case 9:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                return;

            case 10:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                return;
        }
    }

    /**
     * Moves the newest redo entry back onto the undo list and makes it current. Example: with undo
     * [A] and redo [B], redo gives undo [A, B] and an empty redo list, and bit becomes B.
     */
    private void callredo() {
        if (redoarraylist.size() == 0) {
            Snackbar snackbar = Snackbar
                    .make(fl_Image_Container, "No Task to redo", Snackbar.LENGTH_SHORT);

            View sbView = snackbar.getView();
            // snackbar_text is the Material library's id for the message view; it is looked up
            // only to force white text.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } else {
            undoarraylist.add(redoarraylist.get(redoarraylist.size() - 1));
            redoarraylist.remove(redoarraylist.size() - 1);
            // bit is read back from the undo list, so it always matches the newest history entry.
            bit = (Bitmap) undoarraylist.get(undoarraylist.size() - 1);
            iv_Original_Image.setImageBitmap(bit);
        }
    }

    /**
     * Moves the newest history entry onto the redo list and shows the one beneath it. Example:
     * from undo [A, B, C], one undo leaves [A, B] with redo [C] and bit B. A second undo leaves
     * [A] with redo [C, B], and bit is set from Glob.bitmap1.
     */
    private void callundo() {
        // Undo stops at one entry, not zero, because onActivityResult reads the last entry and
        // would throw on an empty list.
        if (undoarraylist.size() == 1) {
            Snackbar snackbar = Snackbar
                    .make(fl_Image_Container, "No Task to undo", Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } else {
            redoarraylist.add(undoarraylist.get(undoarraylist.size() - 1));
            undoarraylist.remove(undoarraylist.size() - 1);

            if (undoarraylist.size() == 1)
                bit = Glob.bitmap1;

            else
                bit = (Bitmap) undoarraylist.get(undoarraylist.size() - 1);
            iv_Original_Image.setImageBitmap(bit);
        }
    }

    /**
     * Creates and configures the interstitial but does not load it.
     */
    public InterstitialAd createAdmobFullAd() {
        final InterstitialAd mInterstitialAdMob;
        mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.AdMob_InterstitialAd));


        // onAdClosed reloads, so each ad that is shown is followed by a new load request, ready
        // for the next save.
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // preload the next interstitial
                loadAdmobAd();
            }
        });

        return mInterstitialAdMob;
    }

    /**
     * Needs createAdmobFullAd to have assigned mInterstitialAdMob first. It runs once from
     * onCreate and again after each closed ad.
     */
    public void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad only if it has finished loading. Otherwise it does nothing, and the share
     * screen that was already started stays in front.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }

}
