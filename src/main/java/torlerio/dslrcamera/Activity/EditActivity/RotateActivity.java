/*
 * Lets the user flip and rotate the shared edit bitmap, then writes the result back. onCreate
 * reads EditingActivity.bit into the preview, and Bind wires the footer tools, the angle seek bar
 * and a press-and-hold compare button. The flips and the angle only change view properties of the
 * preview ImageView; the pixels stay untouched until Next. Next draws the whole preview frame into
 * a new bitmap, trims fully transparent borders with CropBitmapTransparency, stores the result in
 * EditingActivity.bit and finishes. Back finishes without writing anything, so every change is
 * dropped.
 */
package torlerio.dslrcamera.Activity.EditActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import torlerio.dslrcamera.Activity.EditingActivity;
import torlerio.dslrcamera.R;

public class RotateActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView rotate_Back;
    private ImageView rotate_Next;
    private FrameLayout rotate_fl_Main;
    private ImageView rotate_iv_Original_Image;
    private FrameLayout fl_ListPanel;
    private LinearLayout rotat_ll_pannel, rotate_ll_Footer, lll_H_Flip, lll_V_Flip, lll_Rotate;
    private ImageView ll_H_Flip, ll_V_Flip, ll_Rotate;
    private Bitmap rotatebit, rotatebit1;
    private TextView tv_H_Flip, tv_V_Flip, tv_Rotate;
    private SeekBar Rotate_seek;
    private ImageView rotate_iv_Compare,rotate_iv_CompareImage;
    /**
     * True while the picture is not flipped: the next tap applies the 180-degree turn and clears
     * the flag, and the following tap restores it.
     */
    private boolean horizontalUnflipped = true;
    /**
     * Same toggle rule as horizontalUnflipped, applied to the vertical flip done with
     * setRotationX.
     */
    private boolean verticalUnflipped = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);
        // The shared bitmap is read once here; the screen keeps showing this reference even if
        // EditingActivity.bit is replaced later.
        rotatebit = rotatebit1 = EditingActivity.bit;
        Bind();

    }

    /**
     * Looks up every view and attaches the listeners; it must run after setContentView, because
     * findViewById finds nothing before the layout is set.
     */
    private void Bind() {
        rotate_Back = findViewById(R.id.rotate_Back);
        rotate_Back.setOnClickListener(this);
        rotate_Next = findViewById(R.id.rotate_Next);
        rotate_Next.setOnClickListener(this);
        rotate_fl_Main = findViewById(R.id.rotate_fl_Main);
        rotate_iv_Original_Image = findViewById(R.id.rotate_iv_Original_Image);
        rotate_iv_Original_Image.setImageBitmap(rotatebit);

        fl_ListPanel = findViewById(R.id.fl_ListPanel);
        rotate_ll_Footer = findViewById(R.id.rotate_ll_Footer);
        lll_H_Flip = findViewById(R.id.lll_H_Flip);
        lll_H_Flip.setOnClickListener(this);
        lll_V_Flip = findViewById(R.id.lll_V_Flip);
        lll_V_Flip.setOnClickListener(this);
        lll_Rotate = findViewById(R.id.lll_Rotate);
        lll_Rotate.setOnClickListener(this);

        ll_H_Flip = findViewById(R.id.ll_H_Flip);
        ll_V_Flip = findViewById(R.id.ll_V_Flip);
        ll_Rotate = findViewById(R.id.ll_Rotate);

        tv_H_Flip = findViewById(R.id.tv_H_Flip);
        tv_V_Flip = findViewById(R.id.tv_V_Flip);
        tv_Rotate = findViewById(R.id.tv_Rotate);

        rotat_ll_pannel = findViewById(R.id.rotat_ll_pannel);
        Rotate_seek = findViewById(R.id.Rotate_seek);
        Rotate_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The progress value is used directly as degrees of clockwise 2D rotation about
                // the view's pivot, so progress 45 tilts the preview 45 degrees; the range comes
                // from the seek bar's max in the layout.
                rotate_iv_Original_Image.setRotation(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        rotate_iv_CompareImage = findViewById(R.id.rotate_iv_CompareImage);
        // The compare overlay gets the same starting bitmap, so holding the compare button shows
        // the image with no flip or angle, since those exist only as properties of the preview
        // view.
        rotate_iv_CompareImage.setImageBitmap(EditingActivity.bit);

        rotate_iv_Compare = findViewById(R.id.rotate_iv_Compare);
        rotate_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Only DOWN and UP (or a cancel) are consumed, so the before-image shows only while
                // the finger is held; returning false for other actions passes them on.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rotate_iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        rotate_iv_CompareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Built on every click but started only in the rotate case, where it slides the panel from
        // 200 pixels below its place up into position.
        Animation bottomUp = new TranslateAnimation(0, 0, 200, 0);
        switch (v.getId()) {
            case R.id.rotate_Back:
                rotat_ll_pannel.setVisibility(View.GONE);
                // Leaves without writing EditingActivity.bit, so the caller keeps its bitmap
                // unchanged.
                finish();
                break;
            case R.id.rotate_Next:
                rotat_ll_pannel.setVisibility(View.GONE);
                // Captures the preview frame as it is drawn now, flips and angle included, and
                // replaces the shared bitmap; if every pixel of the frame is fully transparent the
                // crop returns null and null is stored.
                EditingActivity.bit =getbitmap(rotate_fl_Main);
                finish();
                break;
            case R.id.lll_H_Flip:
                // callcolor resets all three tools to white first, so only the tapped tool ends up
                // highlighted; hiding the angle panel closes it when the user switches tools.
                callcolor();
                rotat_ll_pannel.setVisibility(View.GONE);
                ll_H_Flip.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_H_Flip.setTextColor(getResources().getColor(R.color.custom_main));
                if (horizontalUnflipped) {
                    horizontalUnflipped = false;
                    // Turning the view 180 degrees about its vertical axis shows it mirrored left
                    // to right; the next tap sets it back to 0.
                    rotate_iv_Original_Image.setRotationY(180);
                } else {
                    rotate_iv_Original_Image.setRotationY(0);
                    horizontalUnflipped = true;
                }
                break;
            case R.id.lll_V_Flip:
                callcolor();
                rotat_ll_pannel.setVisibility(View.GONE);
                ll_V_Flip.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_V_Flip.setTextColor(getResources().getColor(R.color.custom_main));
                if (verticalUnflipped) {
                    verticalUnflipped = false;
                    // A 180-degree turn about the horizontal axis shows the image upside down,
                    // mirrored top to bottom.
                    rotate_iv_Original_Image.setRotationX(180);
                } else {
                    rotate_iv_Original_Image.setRotationX(0);
                    verticalUnflipped = true;
                }
                break;
            case R.id.lll_Rotate:
                callcolor();
                ll_Rotate.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Rotate.setTextColor(getResources().getColor(R.color.custom_main));
                rotat_ll_pannel.setVisibility(View.VISIBLE);
                bottomUp.setDuration(500);
                // setFillAfter keeps the panel at its end position after the 500 ms slide instead
                // of snapping back.
                bottomUp.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(bottomUp);
                break;

        }
    }

    private Bitmap getbitmap(View v) {
        // The bitmap is the size of the laid-out view; Bitmap.createBitmap throws when width or
        // height is 0, so this works only after layout.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        v.draw(canvas);
        // v.draw paints the view and its children, so the rotations set on the preview ImageView
        // are baked into the pixels.
        return CropBitmapTransparency(b);
    }


    /**
     * Returns the smallest sub-bitmap holding every pixel with alpha above 0, or null when there
     * is none, after one getPixel pass over all pixels. Example: if the only visible pixels lie in
     * columns 3 to 7 and rows 2 to 4, the result is cut at (3, 2) with size 5 by 3.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        // The minimums start past the far edges and the maximums at -1, so any visible pixel moves
        // both, and an empty scan leaves each maximum below its minimum.
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel returns a packed ARGB int; shifting right by 24 and masking with 255
                // gives the alpha byte, for example 0x80FF0000 gives 128.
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
     * Sets every tool icon tint and label back to white; the click handler calls it before tinting
     * the chosen tool.
     */
    private void callcolor() {
        ll_Rotate.setColorFilter(getResources().getColor(R.color.white));
        ll_H_Flip.setColorFilter(getResources().getColor(R.color.white));
        ll_V_Flip.setColorFilter(getResources().getColor(R.color.white));

        tv_Rotate.setTextColor(getResources().getColor(R.color.white));
        tv_V_Flip.setTextColor(getResources().getColor(R.color.white));
        tv_H_Flip.setTextColor(getResources().getColor(R.color.white));
    }
}
