/*
 * Lets the user paint a lighten-colored layer over the shared edit bitmap and then commit the
 * result back. onCreate takes the image from the static EditingActivity.bit. Bind then wires the
 * DarkenView canvas, the hold-to-compare button and the Brush/Erase toggles. onClick either leaves
 * the screen or, on Next, renders the whole main frame into a new bitmap that replaces
 * EditingActivity.bit before finishing. EditingActivity.bit is the only state shared with other
 * screens, and Back finishes without touching it.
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

public class BrightenActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout brighten_fl_Main;
    private ImageView brighten_Back, brighten_Next, brighten_iv_CompareImage, brighten_iv_Compare;
    private LinearLayout brighten_ll_Brush, brighten_ll_Erase;
    private ImageView brighten_iv_Brush, brighten_iv_Erase;
    private TextView brighten_tv_Brush, brighten_tv_Erase;
    /**
     * Same reference as EditingActivity.bit at creation time; it is the image handed to the paint
     * view.
     */
    private Bitmap Brightenbit;
    private DarkenView brighten_Imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brighten);
        // Read before Bind, which passes this bitmap to the paint view; setContentView must come
        // first so Bind's findViewById calls find the inflated views.
        Brightenbit = EditingActivity.bit;
        Bind();

    }

    private void Bind() {
        brighten_Back = findViewById(R.id.brighten_Back);
        brighten_Back.setOnClickListener(this);

        brighten_Next = findViewById(R.id.brighten_Next);
        brighten_Next.setOnClickListener(this);

        brighten_fl_Main = findViewById(R.id.brighten_fl_Main);

        brighten_Imageview = findViewById(R.id.brighten_Imageview);
        // The paint view gets the image, touch enabled, a layer and the lighten color in that
        // order; only the color resource differs from the darken screen's setup.
        brighten_Imageview.setImageBitmap(Brightenbit);
        brighten_Imageview.setIsTouchAllow(true);
        brighten_Imageview.createLayer();
        brighten_Imageview.setPaintColor(getResources().getColor(R.color.lighten));

        brighten_iv_CompareImage = findViewById(R.id.brighten_iv_CompareImage);
        // Shows EditingActivity.bit, which only Next replaces, so while this screen is open the
        // overlay holds the image as it was before painting.
        brighten_iv_CompareImage.setImageBitmap(EditingActivity.bit);

        brighten_iv_Compare = findViewById(R.id.brighten_iv_Compare);
        // Press-and-hold compare: DOWN shows the overlay and UP or CANCEL hides it. Returning true
        // for DOWN keeps the rest of the gesture coming to this listener, while any other action
        // returns false.
        brighten_iv_Compare.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        brighten_iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        brighten_iv_CompareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        brighten_ll_Brush = findViewById(R.id.brighten_ll_Brush);
        brighten_ll_Brush.setOnClickListener(this);

        brighten_ll_Erase = findViewById(R.id.brighten_ll_Erase);
        brighten_ll_Erase.setOnClickListener(this);

        brighten_iv_Brush = findViewById(R.id.brighten_iv_Brush);
        brighten_iv_Erase = findViewById(R.id.brighten_iv_Erase);

        brighten_tv_Brush = findViewById(R.id.brighten_tv_Brush);
        brighten_tv_Erase = findViewById(R.id.brighten_tv_Erase);

        // Brush starts highlighted: the chosen tool gets custom_main and the other gets white, the
        // same pairing onClick swaps.
        brighten_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
        brighten_iv_Erase.setColorFilter(getResources().getColor(R.color.white));
        brighten_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
        brighten_tv_Erase.setTextColor(getResources().getColor(R.color.white));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Leaves EditingActivity.bit as it was, so the strokes are dropped.
            case R.id.brighten_Back:
                finish();
                break;

            case R.id.brighten_Next:
                // The new shared image is whatever the main frame's children draw at this moment,
                // painted layer included.
                EditingActivity.bit=getbitmap(brighten_fl_Main);
                finish();
                break;

            // Each tool button colors its own icon and label custom_main and the other tool's
            // white, then switches the paint view's mode.
            case R.id.brighten_ll_Brush:
                brighten_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
                brighten_iv_Erase.setColorFilter(getResources().getColor(R.color.white));
                brighten_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
                brighten_tv_Erase.setTextColor(getResources().getColor(R.color.white));
                brighten_Imageview.setBrushMode();
                break;

            case R.id.brighten_ll_Erase:
                brighten_iv_Brush.setColorFilter(getResources().getColor(R.color.white));
                brighten_iv_Erase.setColorFilter(getResources().getColor(R.color.custom_main));
                brighten_tv_Brush.setTextColor(getResources().getColor(R.color.white));
                brighten_tv_Erase.setTextColor(getResources().getColor(R.color.custom_main));
                brighten_Imageview.setEraseMode();
                break;
        }
    }

   /**
    * Draws view into a new ARGB_8888 bitmap of its current size at 4 bytes per pixel, so a
    * 1080x1440 frame takes 6,220,800 bytes. Bitmap.createBitmap throws IllegalArgumentException
    * for zero width or height, so the view must already be laid out.
    */
   private Bitmap getbitmap(View view){
       Bitmap  CreateBitmap=  Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
       Canvas canvas=new Canvas(CreateBitmap);
       view.draw(canvas);
       return CreateBitmap;
   }

}
