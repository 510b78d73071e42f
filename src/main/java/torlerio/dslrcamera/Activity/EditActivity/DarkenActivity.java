/*
 * Lets the user paint a darken-colored layer over the shared edit bitmap and then save or discard
 * it. onCreate reads the static EditingActivity.bit, and Bind sets up the DarkenView, the compare
 * overlay and the Brush/Erase selector. On Next, onClick renders the main frame into a fresh
 * bitmap, stores it in EditingActivity.bit and finishes. On Back it finishes and leaves that field
 * unchanged, so callers read the result only through the static field.
 */
package torlerio.dslrcamera.Activity.EditActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import torlerio.dslrcamera.Activity.EditingActivity;
import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.DarkenView;

public class DarkenActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView darken_Back, darken_Next, darken_iv_Compare, darken_iv_Brush, darken_iv_Erase, darken_iv_CompareImage;
    private TextView darken_tv_Brush, darken_tv_Erase;
    private LinearLayout darken_ll_Brush, darken_ll_Erase;
    private DarkenView darken_Imageview;
    /**
     * Holds the EditingActivity.bit reference taken in onCreate and given to the paint view.
     */
    private Bitmap DarkenBit;
    private FrameLayout darken_fl_Main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_darken);
        // Must precede Bind, since Bind hands this field to the paint view; the layout must be set
        // first for the lookups to succeed.
        DarkenBit = EditingActivity.bit;
        Bind();

    }

    private void Bind() {
        darken_Back = findViewById(R.id.darken_Back);
        darken_Back.setOnClickListener(this);

        darken_Next = findViewById(R.id.darken_Next);
        darken_Next.setOnClickListener(this);

        darken_fl_Main = findViewById(R.id.darken_fl_Main);

        darken_Imageview = findViewById(R.id.darken_Imageview);
        // Same setup order as the brighten screen, with the darken color as the only difference.
        darken_Imageview.setImageBitmap(DarkenBit);
        darken_Imageview.setIsTouchAllow(true);
        darken_Imageview.createLayer();
        darken_Imageview.setPaintColor(getResources().getColor(R.color.darken));

        darken_iv_CompareImage = findViewById(R.id.darken_iv_CompareImage);
        // Until Next writes EditingActivity.bit, this is the pre-edit image used for comparison.
        darken_iv_CompareImage.setImageBitmap(EditingActivity.bit);

        darken_iv_Compare = findViewById(R.id.darken_iv_Compare);
        // The overlay is visible only while the finger is down: UP or CANCEL hides it. Consuming
        // DOWN with true is what lets UP reach this listener, and other actions are not consumed.
        darken_iv_Compare.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        darken_iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        darken_iv_CompareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        darken_ll_Brush = findViewById(R.id.darken_ll_Brush);
        darken_ll_Brush.setOnClickListener(this);

        darken_ll_Erase = findViewById(R.id.darken_ll_Erase);
        darken_ll_Erase.setOnClickListener(this);

        darken_iv_Brush = findViewById(R.id.darken_iv_Brush);
        darken_iv_Erase = findViewById(R.id.darken_iv_Erase);

        darken_tv_Brush = findViewById(R.id.darken_tv_Brush);
        darken_tv_Erase = findViewById(R.id.darken_tv_Erase);

        // Initial highlight marks Brush as the selected tool, matching the colors the Brush case
        // sets.
        darken_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
        darken_iv_Erase.setColorFilter(getResources().getColor(R.color.white));
        darken_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
        darken_tv_Erase.setTextColor(getResources().getColor(R.color.white));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.darken_Back:
                // Finishing here discards the painting because EditingActivity.bit is not written.
                finish();
                break;

            case R.id.darken_Next:
                // Snapshots the main frame with all its drawn children, so the painted layer
                // becomes part of the saved image.
                EditingActivity.bit = getbitmap(darken_fl_Main);
                finish();
                break;

            case R.id.darken_ll_Brush:
                darken_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
                darken_iv_Erase.setColorFilter(getResources().getColor(R.color.white));
                darken_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
                darken_tv_Erase.setTextColor(getResources().getColor(R.color.white));
                darken_Imageview.setBrushMode();
                break;

            case R.id.darken_ll_Erase:

                // Erase takes custom_main and Brush goes white, the mirror of the Brush case,
                // before the view enters erase mode.
                darken_iv_Erase.setColorFilter(getResources().getColor(R.color.custom_main));
                darken_iv_Brush.setColorFilter(getResources().getColor(R.color.white));
                darken_tv_Erase.setTextColor(getResources().getColor(R.color.custom_main));
                darken_tv_Brush.setTextColor(getResources().getColor(R.color.white));
                darken_Imageview.setEraseMode();
                break;

        }
    }


    /**
     * Allocates a view-sized ARGB_8888 bitmap, about 4 bytes per pixel, and draws the view and its
     * children into it. For example, 720x960 needs 2,764,800 bytes. A zero dimension makes
     * createBitmap throw.
     */
    private Bitmap getbitmap(View view) {
        Bitmap CreateBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(CreateBitmap);
        view.draw(canvas);
        return CreateBitmap;
    }

}
