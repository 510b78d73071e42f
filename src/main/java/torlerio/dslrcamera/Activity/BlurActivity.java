/*
 * Lets the user blur an image taken from EditingActivity.bit in four modes shown in three views
 * inside rl_Container: a Gaussian-blurred copy paired with a Drewerview built on the image, a
 * pixelated copy paired with a second Drewerview, and a radial or linear focus effect in which a
 * blurred variant covers the picture except for a soft hole around the touched point. onCreate
 * runs callBlur, callPixal and callRedail, and each reads EditingActivity.bit, so that field must
 * hold a bitmap before this screen starts. The focus effect draws on five blurred variants built
 * off the UI thread by LongOperation, and SharedPreferences under "MY_PREFS_NAME" record which
 * variant is chosen; onTouch, the preset buttons and LongOperation all read or write those keys.
 * Pressing Done hides every control, renders rl_Container into a bitmap, crops away fully
 * transparent margins, stores the result back in EditingActivity.bit and finishes.
 */
package torlerio.dslrcamera.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.Drewerview;
import torlerio.dslrcamera.View.ExifUtils;
import torlerio.dslrcamera.View.FilterAdjuster;
import torlerio.dslrcamera.View.RadialBlur;

public class BlurActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    private RelativeLayout dslr_View;
    private RelativeLayout radial_view;
    private RelativeLayout completePicture;
    private RelativeLayout pixelate_View;
    private Paint paint1;
    private Paint paint2;
    private FrameLayout blur_fl_Main,pixelate_fl_Main;
    private RelativeLayout rl_Container;
    private Drewerview drawrview;
    private Drewerview drawrview1;
    private ImageView done;

    private ImageView linrearblur,redaialblur,pixalblur;

    private LinearLayout iv_Simpleblur;
    private LinearLayout iv_Redialblur;
    private LinearLayout iv_Linraerblur;
    private LinearLayout iv_Pixalblur;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private FrameLayout blur_fl_ListPanel;
    private FrameLayout pixelate_fl_ListPanel;

    private LinearLayout blur_iiv_Brush;
    private LinearLayout blur_iiv_Reset;
    private LinearLayout blur_iiv_Blur;

    private LinearLayout pixelate_iiv_Brush;
    private LinearLayout  pixelate_iiv_Reset;
    private LinearLayout pixelate_iiv_Pixelate;

    private LinearLayout blur_ll_Brush_Size_Panel;
    private LinearLayout blur_ll_Blur_Image_Panel;
    private LinearLayout blur_ll_Footer;

    private LinearLayout pixelate_ll_Brush_Size_Panel;
    private LinearLayout pixelate_ll_Pixel_Panel;
    private LinearLayout pixelate_ll_Footer;

    private SeekBar blur_seek_Brush_Size;
    private SeekBar blur_seek_Blur_Radious;

    private SeekBar pixelate_seek_Brush_Size;
    private SeekBar pixelate_seek_Pixel_Size;

    private ImageView blur_iv_Compare;
    private ImageView radial_iv_Compare;
    private ImageView pixelate_iv_Compare;

    private ImageView blur_iv_Brush;
    private ImageView blur_iv_Reset;
    private ImageView blur_iv_Blur;

    private ImageView pixelate_iv_Brush;
    private ImageView pixelate_iv_Reset;
    private ImageView pixelate_iv_Pixelate;

    private TextView blur_tv_Brush;
    private TextView blur_tv_Reset;
    private TextView blur_tv_Blur;

    private TextView pixelate_tv_Brush;
    private TextView pixelate_tv_Reset;
    private TextView pixelate_tv_Pixelate;

    private ImageView blur_iv_Original_Image;
    private ImageView blur_iv_CompareImage;
    private ImageView radial_iv_CompareImage;
    private ImageView pixelate_iv_Original_Image;
    private ImageView pixelate_iv_CompareImage;

    /**
     * Filled by getScreenDimens from the default display; screenWidth sets the soft-edge radius of
     * the focus hole in loadBitmapForFocusEffectForSeek.
     */
    static float screenWidth, screenHeight;

    Bitmap simpleBitmap;
    Bitmap lineBitmap;
    Bitmap glassBitmap;
    Bitmap boxBitmap;
    Bitmap pixelBitmap;
    private LinearLayout footer;
    private TextView tt_linerablur,tt_redailblur,ttsimoleblur,ttpixalblur;
    private SeekBar seekbar;
    private SeekBar overlay_transparency;
    private  ImageView imageView;
    private  ImageView overlay_image;
    private Bitmap  bitmap;
    private Bitmap originalBitmap;
    private LinearLayout radial_Seek_Panel;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView radial_img_Radial_Type;
    private ImageView simpleblur;
    private   Bitmap bitMap;
    int  he;
    private int displayWidth;
    /**
     * The five preset buttons of the focus mode, in the order line, simple, glass, box, pixel;
     * setSelected pairs each with the label at the same index of up_setTextArr.
     */
    private View[] up_setArr = new View[5];
    private TextView[] up_setTextArr = new TextView[5];
    int wd;
    private Bitmap  blurbit,pixblur,blurpix;
   private ImageView back;
    static Bitmap ovSrcTemporary;
    /**
     * Divisor used by getValueOfFocusRadius; callRedail sets it to min + 1, which is 2.
     */
    int cornerBlur = 4;
    int min = 1;
    /**
     * Radius of the BlurMaskFilter around the focus hole; loadBitmapForFocusEffectForSeek sets it
     * to screenWidth / 10 on every redraw.
     */
    float br = 60.0f;
     int w = 0;
    int h = 0;
    /**
     * Focus radius in overlay bitmap pixels; set from the radius seekbar and to half the seekbar
     * maximum on the first LongOperation result.
     */
    int newRadius = 250;
    /**
     * Overlay alpha, 1 + progress of overlay_transparency, so 1 to 255.
     */
    int newAlpha=0;
    /**
     * Last touch point on overlay_image; it is used as the hole center in overlay bitmap pixels,
     * and stays 0,0 until the first result or touch.
     */
    float finalX = 0,finalY = 0;
    Bitmap ovSrcFinal;
    /**
     * The chosen blurred variant scaled to the size of bitmap; loadBitmapForFocusEffectForSeek
     * paints it outside the focus hole.
     */
    Bitmap ovSrc;
    boolean taskIdle = true;
    /**
     * While true, LongOperation builds all five variants instead of only the selected one.
     */
    boolean firstPass = true;

    /**
     * While true, the next onPostExecute also sets up the radius seekbar, the center point and the
     * five thumbnails.
     */
    boolean firstResult = true;
    /**
     * Shape of the focus hole: "linear" draws a horizontal band, any other value a circle.
     */
    private  String blurShape = "circle";
    /**
     * Starting number of pixel cells per side for Pixalblur; it matches the pixel bar starting at
     * 70.
     */
    private int pixalsize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        // All setup happens here once; onResume then shows the starting controls each time the
        // screen comes back.
        Bind();
    }
    Boolean alreadyExecuted = false;

    /**
     * Finds the mode buttons and runs the three mode setups; callRedail comes last and starts the
     * first LongOperation.
     */
    private void Bind() {



        ttsimoleblur = findViewById(R.id.ttsimoleblur);
        tt_redailblur = findViewById(R.id.tt_redailblur);


        tt_linerablur = findViewById(R.id.tt_linerablur);
        ttpixalblur = findViewById(R.id.ttpixalblur);

         simpleblur = findViewById(R.id.simpleblur);
       redaialblur = findViewById(R.id.redaialblur);

         linrearblur = findViewById(R.id.linrearblur);
         pixalblur = findViewById(R.id.pixalblur);





        // Turns all four mode icons white so only the simple blur icon, the starting mode, is
        // highlighted next.
        callother();

        simpleblur.setColorFilter(getResources().getColor(R.color.custom_main));
        ttsimoleblur.setTextColor(getResources().getColor(R.color.custom_main));



        // Screen width in pixels, used as the length of the linear focus band and its guide lines.
        displayWidth = getResources().getDisplayMetrics().widthPixels;


        back = findViewById(R.id.iv_back);
        back.setOnClickListener(BlurActivity.this);
        done = findViewById(R.id.buttonDone);
        done.setOnClickListener(BlurActivity.this);

        iv_Simpleblur = findViewById(R.id.iv_Simpleblur);
        iv_Simpleblur.setOnClickListener(BlurActivity.this);
        iv_Linraerblur = findViewById(R.id.iv_Linraerblur);
        iv_Linraerblur.setOnClickListener(BlurActivity.this);
        iv_Redialblur = findViewById(R.id.iv_Redialblur);
        iv_Redialblur.setOnClickListener(BlurActivity.this);
        iv_Pixalblur = findViewById(R.id.iv_Pixalblur);
        iv_Pixalblur.setOnClickListener(BlurActivity.this);

        rl_Container = findViewById(R.id.rl_Container);

       // callBlur, callPixal and callRedail each read EditingActivity.bit, so all three modes
       // start from the same bitmap.
       callBlur();
       callPixal();
       callRedail();
    }

    /**
     * Sets up the pixelate mode: pixblur is the pixelated copy shown in
     * pixelate_iv_Original_Image, drawrview1 is built on the unpixelated image, and the compare
     * button shows that image while pressed.
     */
    private void callPixal() {

        pixelate_View = findViewById(R.id.pixelate_View);

        blurpix = EditingActivity.bit;
        // pixblur must exist before pixelate_iv_Original_Image is given it just below.
        Pixalblur(pixalsize);
        drawrview1 = new Drewerview(this, blurpix);

        pixelate_fl_Main = findViewById(R.id.pixelate_fl_Main);
        // The frame is sized to the bitmap in pixels and centered, so the Drewerview and the image
        // views line up with the bitmap one to one.
        pixelate_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(blurpix.getWidth(), blurpix.getHeight(), Gravity.CENTER));
        pixelate_fl_Main.addView(drawrview1);

        pixelate_iv_Original_Image = findViewById(R.id.pixelate_iv_Original_Image);
        pixelate_iv_Original_Image.setImageBitmap(pixblur);

        pixelate_iv_CompareImage = findViewById(R.id.pixelate_iv_CompareImage);
        pixelate_iv_CompareImage.setImageBitmap(blurpix);

        pixelate_iv_Compare = findViewById(R.id.pixelate_iv_Compare);
        // Shows the unpixelated image only while the button is held; returning true on ACTION_DOWN
        // is what lets the view get the matching UP or CANCEL.
        pixelate_iv_Compare.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch(event.getAction()) {

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:

                        pixelate_iv_CompareImage.setVisibility(View.GONE);

                        break;

                    case MotionEvent.ACTION_DOWN:

                        pixelate_iv_CompareImage.setVisibility(View.VISIBLE);

                        break;

                    default:
                        return false;
                }
                return true;
            }
        });

        pixelate_fl_ListPanel = findViewById(R.id.pixelate_fl_ListPanel);

        pixelate_ll_Brush_Size_Panel = findViewById(R.id.pixelate_ll_Brush_Size_Panel);
        pixelate_ll_Pixel_Panel = findViewById(R.id.pixelate_ll_Pixel_Panel);

        pixelate_seek_Brush_Size = findViewById(R.id.pixelate_seek_Brush_Size);
        // Progress 0 to 100 gives a point size of 30 to 130; the listener is attached after
        // setProgress(20), so drawrview1 keeps its own size until the bar moves.
        pixelate_seek_Brush_Size.setMax(100);
        pixelate_seek_Brush_Size.setProgress(20);
        pixelate_seek_Brush_Size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                drawrview1.setPOINTSIZE(progress + 30);
            }
        });
        pixelate_seek_Pixel_Size = findViewById(R.id.pixelate_seek_Pixel_Size);
        // The bar starts at 70, which the formula below turns into 50 cells, the same as the
        // starting pixalsize.
        pixelate_seek_Pixel_Size.setMax(100);
        pixelate_seek_Pixel_Size.setProgress(70);
        pixelate_seek_Pixel_Size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Maps progress 0..100 to 120..20 cells per side, so a higher bar means larger
                // blocks; for example 70 gives |70 - 100| + 20 = 50.
                Pixalblur(Math.abs(progress - 100) + 20);

                pixelate_iv_Original_Image.setImageBitmap(pixblur);
            }
        });

        pixelate_ll_Footer = findViewById(R.id.pixelate_ll_Footer);

        pixelate_iiv_Brush = findViewById(R.id.pixelate_iiv_Brush);
        pixelate_iiv_Brush.setOnClickListener(BlurActivity.this);
        pixelate_iiv_Pixelate = findViewById(R.id.pixelate_iiv_Pixelate);
        pixelate_iiv_Pixelate.setOnClickListener(BlurActivity.this);
        pixelate_iiv_Reset = findViewById(R.id.pixelate_iiv_Reset);
        pixelate_iiv_Reset.setOnClickListener(BlurActivity.this);

         pixelate_iv_Brush = findViewById(R.id.pixelate_iv_Brush);
         pixelate_iv_Pixelate = findViewById(R.id.pixelate_iv_Pixelate);
         pixelate_iv_Reset = findViewById(R.id.pixelate_iv_Reset);

         pixelate_tv_Brush = findViewById(R.id.pixelate_tv_Brush);
         pixelate_tv_Pixelate = findViewById(R.id.pixelate_tv_Pixelate);
         pixelate_tv_Reset = findViewById(R.id.pixelate_tv_Reset);

        // Resets the three pixelate tools to white before highlighting the brush tool.
        allothercolor();
        pixelate_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
        pixelate_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));



    }

    /**
     * Draws all three pixelate tool icons and labels in white so the caller can then highlight
     * one.
     */
    private void allothercolor() {
        pixelate_iv_Reset.setColorFilter(getResources().getColor(R.color.white));
        pixelate_iv_Brush.setColorFilter(getResources().getColor(R.color.white));
        pixelate_iv_Pixelate.setColorFilter(getResources().getColor(R.color.white));
        pixelate_tv_Pixelate.setTextColor(getResources().getColor(R.color.white));
        pixelate_tv_Brush.setTextColor(getResources().getColor(R.color.white));
        pixelate_tv_Reset.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Pixelates blurpix into pixblur by shrinking it to a square grid and stretching it back with
     * filtering off, so each cell becomes one flat block.
     */
    private void Pixalblur(int pixalsize) {

        // The grid is always square, so blocks follow the aspect ratio: a 1000 x 800 image at 50
        // cells gives blocks of 20 x 16 pixels.
        Bitmap output = Bitmap.createScaledBitmap(blurpix, pixalsize, pixalsize, false);
        pixblur = Bitmap.createScaledBitmap(output, blurpix.getWidth(), blurpix.getHeight(), false);

    }


    /**
     * Sets up the simple blur mode: blur_iv_Original_Image shows the Gaussian-blurred copy from
     * blurseekcall, drawrview is built on the unblurred image, and the compare button shows the
     * unblurred image while pressed.
     */
    private void callBlur() {
        dslr_View = findViewById(R.id.dslr_View);
        blurbit = EditingActivity.bit;
        drawrview = new Drewerview(this, blurbit);


        blur_fl_Main = findViewById(R.id.blur_fl_Main);
        // Sizes the frame to the bitmap in pixels so the Drewerview lines up with the image views.
        blur_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(blurbit.getWidth(), blurbit.getHeight(), Gravity.CENTER));
        blur_fl_Main.addView(drawrview);

        blur_iv_Original_Image = findViewById(R.id.blur_iv_Original_Image);
        blur_iv_Original_Image.setImageBitmap(blurbit);
        blur_iv_Original_Image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        blur_iv_CompareImage = findViewById(R.id.blur_iv_CompareImage);
        blur_iv_CompareImage.setImageBitmap(blurbit);

        blur_iv_Compare = findViewById(R.id.blur_iv_Compare);
        // Same press-and-hold compare as in the pixelate mode, for the unblurred image.
        blur_iv_Compare.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch(event.getAction()) {

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:

                        blur_iv_CompareImage.setVisibility(View.GONE);

                        break;

                    case MotionEvent.ACTION_DOWN:

                        blur_iv_CompareImage.setVisibility(View.VISIBLE);

                        break;

                    default:
                        return false;
                }
                return true;
            }
        });

        blur_fl_ListPanel = findViewById(R.id.blur_fl_ListPanel);

        blur_ll_Brush_Size_Panel = findViewById(R.id.blur_ll_Brush_Size_Panel);
        blur_ll_Blur_Image_Panel = findViewById(R.id.blur_ll_Blur_Image_Panel);

        blur_seek_Brush_Size = findViewById(R.id.blur_seek_Brush_Size);
        // Progress 0 to 100 gives a point size of 30 to 130; the listener is attached after
        // setProgress(20), so the first change reaches drawrview only when the bar moves.
        blur_seek_Brush_Size.setMax(100);
        blur_seek_Brush_Size.setProgress(20);
        blur_seek_Brush_Size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                drawrview.setPOINTSIZE(progress + 30);
            }
        });
        blur_seek_Blur_Radious = findViewById(R.id.blur_seek_Blur_Radious);
        // Range 0 to 25; the start of 14 matches the blurseekcall(15) run at the end of this
        // method.
        blur_seek_Blur_Radious.setMax(25);
        blur_seek_Blur_Radious.setProgress(14);
        blur_seek_Blur_Radious.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

              // Progress 0..25 becomes blur level 1..26, so the blur level never drops to 0.
              blurseekcall(blur_seek_Blur_Radious.getProgress()+1);
            }
        });

        blur_ll_Footer = findViewById(R.id.blur_ll_Footer);

        blur_iiv_Brush = findViewById(R.id.blur_iiv_Brush);
        blur_iiv_Brush.setOnClickListener(BlurActivity.this);
        blur_iiv_Blur = findViewById(R.id.blur_iiv_Blur);
        blur_iiv_Blur.setOnClickListener(BlurActivity.this);
        blur_iiv_Reset = findViewById(R.id.blur_iiv_Reset);
        blur_iiv_Reset.setOnClickListener(BlurActivity.this);

        blur_iv_Brush = findViewById(R.id.blur_iv_Brush);
       blur_iv_Blur = findViewById(R.id.blur_iv_Blur);
        blur_iv_Reset = findViewById(R.id.blur_iv_Reset);

        blur_tv_Brush = findViewById(R.id.blur_tv_Brush);
        blur_tv_Blur = findViewById(R.id.blur_tv_Blur);
        blur_tv_Reset = findViewById(R.id.blur_tv_Reset);


        // Resets the three blur tools to white before highlighting the brush tool.
        Callallothers();
        blur_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
        blur_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));

       // Shows the starting blur at level 15 without waiting for the radius bar to move.
       blurseekcall(15);
    }

    /**
     * Builds a new GPUImage with a fresh Gaussian filter on every call, sets the level through
     * FilterAdjuster, renders blurbit and shows the result; it runs on the UI thread for each
     * change of the radius bar.
     */
    private void blurseekcall(int progress) {
        GPUImage imageFilter = new GPUImage(this);

        GPUImageGaussianBlurFilter f = new GPUImageGaussianBlurFilter();
        imageFilter.setFilter(f);

        FilterAdjuster adjuster = new FilterAdjuster(f);
        adjuster.adjust(progress);
        imageFilter.requestRender();

       blur_iv_Original_Image.setImageBitmap(imageFilter.getBitmapWithFilterApplied(blurbit));}


    /**
     * Sets up the radial and linear focus mode, picks the saved preset and starts the first
     * LongOperation; callpaint and getScreenDimens run before anything that draws the overlay,
     * because the drawing needs paint1, paint2 and screenWidth.
     */
    private void callRedail() {
        callpaint();

        radial_view = findViewById(R.id.radial_view);

        imageView =  findViewById(R.id.imageView);
        completePicture = findViewById(R.id.complete_image);
        overlay_image = findViewById(R.id.overlay_image);
        seekbar=findViewById(R.id.seekbar);


        footer=findViewById(R.id.radial_footer);

        radial_img_Radial_Type = findViewById(R.id.radial_img_Radial_Type);
        radial_Seek_Panel = findViewById(R.id.radial_Seek_Panel);

        img1=findViewById(R.id.img1);
        img2=findViewById(R.id.img2);
        img3=findViewById(R.id.img3);
        img4=findViewById(R.id.img4);
        img5=findViewById(R.id.img5);

        // Index order here, and in up_setTextArr below, is what setSelected relies on to pair a
        // button with its label.
        up_setArr[0] = findViewById(R.id.imag_blur_line);
        up_setArr[1] = findViewById(R.id.imag_blur_simple);

        up_setArr[2] = findViewById(R.id.imag_blur_glassrine);
        up_setArr[3] = findViewById(R.id.imag_blur_box);
        up_setArr[4] = findViewById(R.id.imag_blur_pixl);

        up_setTextArr[0] = findViewById(R.id.txtx2);
        up_setTextArr[1] = findViewById(R.id.txtx1);

        up_setTextArr[2] = findViewById(R.id.txtx3);
        up_setTextArr[3] = findViewById(R.id.txtx4);
        up_setTextArr[4] = findViewById(R.id.txtx5);





        up_setArr[0].setOnClickListener(this);
        up_setArr[1].setOnClickListener(this);
        up_setArr[2].setOnClickListener(this);
        up_setArr[3].setOnClickListener(this);
        up_setArr[4].setOnClickListener(this);



        getScreenDimens();


        overlay_transparency=findViewById(R.id.overlay_transparency);
        // Progress 0 to 254 gives alpha 1 to 255 through newAlpha = min + progress; the start of
        // 170 matches setAlpha(171) below.
        overlay_transparency.setMax(254);
        overlay_transparency.setProgress(170);


       // bitmap and originalBitmap refer to the same bitmap; bitmap gives the size every variant
       // is scaled to.
       originalBitmap= bitmap = EditingActivity.bit;

        // With cornerBlur at 2, br becomes half the shorter side of the bitmap here.
        cornerBlur = min+1;
        br = getValueOfFocusRadius();


        overlay_transparency.setOnSeekBarChangeListener(this);

        overlay_image.setAlpha(171);

        // Sizes the focus-effect container to the bitmap so touch points on the overlay map to
        // bitmap pixels.
        completePicture.setLayoutParams(new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight(), Gravity.CENTER));



        // Source bitmap for the five variants that LongOperation builds.
        bitMap = EditingActivity.bit;



        // editor and prefs use the same file, so values committed through editor are read back
        // through prefs.
        this.editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);


        String line = prefs.getString("line", null);

        String simple = prefs.getString("simple", null);

        String glass = prefs.getString("glass", null);

        String box = prefs.getString("box", null);

        // line is null only before any preset was saved, so a first launch selects the line
        // variant and saves it.
        if (line == null) {
            setSelected(R.id.imag_blur_line);

            editor.putString("line", "yes");
            editor.commit();
        } else if (line.equals("yes")) {
            setSelected(R.id.imag_blur_line);
        } else if (simple.equals("yes")) {
            setSelected(R.id.imag_blur_simple);
        } else if (glass.equals("yes")) {
            setSelected(R.id.imag_blur_glassrine);
        } else if (box.equals("yes")) {
            setSelected(R.id.imag_blur_box);
        } else {
            setSelected(R.id.imag_blur_pixl);

        }

        // taskIdle stops a second background pass from starting while one is still pending;
        // onPostExecute sets it back to true.
        if( taskIdle) {
            // The starting bitmaps and the seekbar setup come later, from onPostExecute.
            new LongOperation().execute("");
            taskIdle = false;
        }





        // Every touch on the overlay moves the focus center; see onTouch.
        overlay_image.setOnTouchListener(BlurActivity.this);


        radial_iv_CompareImage = findViewById(R.id.radial_iv_CompareImage);
        // The compare image holds the unedited bitmap and is shown while the compare button is
        // held.
        radial_iv_CompareImage.setImageBitmap(EditingActivity .bit);

        radial_iv_Compare = findViewById(R.id.radial_iv_Compare);
        radial_iv_Compare.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch(event.getAction()) {

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:

                        radial_iv_CompareImage.setVisibility(View.GONE);

                        break;

                    case MotionEvent.ACTION_DOWN:

                        radial_iv_CompareImage.setVisibility(View.VISIBLE);

                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Highlights the preset button whose id matches and resets the other four to the plain
     * background and white label.
     */
    public void setSelected( int id) {
        for (int i = 0; i < up_setArr.length; i++) {

            if (up_setArr[i].getId() == id) {
                up_setArr[i].setBackgroundResource(R.drawable.new_crop_btn);
                up_setTextArr[i].setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                up_setArr[i].setBackgroundResource(R.drawable.crop_buttons);
                up_setTextArr[i].setTextColor(getResources().getColor(R.color.white));
            }
        }
    }
    /**
     * Builds the guide paints: paint1 is a solid 10 px white stroke and paint2 a 7 px white stroke
     * dashed 20 on, 25 off. They are fields so hideControls can turn them transparent before Done
     * captures the image.
     */
    private void callpaint() {
        paint1 = new Paint();
        paint1.setStrokeWidth(10);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setColor(Color.WHITE);

        paint2 = new Paint();
        paint2.setStrokeWidth(7);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(Color.WHITE);
        paint2.setPathEffect(new DashPathEffect(new float[]{20,25},0));
    }

    /**
     * Returns the shorter side of bitmap divided by cornerBlur, using integer division; for
     * example w = 1200, h = 800 and cornerBlur = 2 give 400. With no bitmap it divides the stored
     * h, which is 0 before the first call, and logs the values.
     */
    private float getValueOfFocusRadius() {


        // get bitmap width and height
        if (bitmap != null) {
             w = bitmap.getWidth();
             h = bitmap.getHeight();

            /*
             * if width is greater than height
             */
            if (w > h) {
                // calculate blur effect radius w.r.t. height

                br = h / cornerBlur;
            } else if (h > w) {
                // calculate blur effect radius w.r.t. width
                br = w / cornerBlur;
            } else if (h == w) {
                // calculate blur effect radius w.r.t. width
                br = w / cornerBlur;

            }
        } else {

            br = h / cornerBlur;
            Log.e("complete else  <200 , w="+w,"h="+h);
        }

        return br;
    }

    /**
     * Redraws the focus overlay. The blurred source ovSrc is painted everywhere except a
     * soft-edged hole around x,y, which is a circle of the given radius, or a horizontal band when
     * blurShape is "linear". White guide lines are then drawn on top. ovSrc must be set before
     * this is called.
     */
    private Bitmap loadBitmapForFocusEffectForSeek(int radius,float x,float y) {
       // Worked numbers: a radius of 200 gives blurredR = 200 / 2 + 30 = 130, so a linear band 260
       // pixels tall centered on y.
       this.newRadius = radius;

        // big radius
        int blurredR = (this.newRadius/2) + 30;


        // For example, a screen 1080 pixels wide gives a soft edge of 108 pixels.
        br=screenWidth/10;
        // Starts from a fully transparent bitmap the size of ovSrc; only the steps below put
        // pixels into it.
        final Bitmap imageWithBlur = Bitmap.createBitmap(ovSrc.getWidth(),
                ovSrc.getHeight(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(imageWithBlur);

        // draw
        Paint paint= new Paint(); // for focus region
        paint.setStyle(Paint.Style.FILL);

         // NORMAL blurs the shape on both sides of its edge, which gives the hole its soft rim.
         paint.setMaskFilter(new BlurMaskFilter(br,
                 BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);

        Path path = new Path();

// this code is for linear bluring
        if(blurShape .equals("linear") ) {
            // The band runs from x = 0 to displayWidth, which holds the screen width in pixels and
            // not the bitmap width.
            path.addRect(0, y - blurredR, displayWidth, y + blurredR, Path.Direction.CW);
        }
        else
        {
            path.addCircle(x, y, newRadius, Path.Direction.CW);
        }


    // Keeps the mode icon in step with the shape being drawn.
    if(blurShape .equals("linear")) {
        radial_img_Radial_Type.setImageResource(R.drawable.blur_linear);
    }
    else {
        radial_img_Radial_Type.setImageResource(R.drawable.blur_radial);
    }



        // Paints the opaque, soft-edged focus shape into the empty bitmap first; the next draw
        // needs it as the destination.
        canvas.drawPath(path, paint);
        // SRC_OUT keeps the source only where the destination is transparent, so ovSrc shows
        // outside the shape, fades across the soft rim and is absent inside the hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // The mask filter is removed so ovSrc itself is not blurred by it.
        paint.setMaskFilter(null);

        canvas.drawBitmap( ovSrc, 0, 0, paint);

// this code is for linear bluring
if(blurShape .equals("linear")) {
    // With y = 400 and blurredR = 130, the solid lines sit at 285 and 515 and the dashed lines at
    // 240 and 560.
    canvas.drawLine(0, y - blurredR + 15, displayWidth, y - blurredR + 15, paint1);
    canvas.drawLine(0, y + blurredR - 15, displayWidth, y + blurredR - 15, paint1);
    canvas.drawLine(0, y - blurredR - 30, displayWidth, y - blurredR - 30, paint2);
    canvas.drawLine(0, y + blurredR + 30, displayWidth, y + blurredR + 30, paint2);
}
else
{
    // With a radius of 200, the solid circle has radius 170 and the dashed one 230.
    canvas.drawCircle(x, y, newRadius - 30, paint1);
    canvas.drawCircle(x, y, newRadius + 30, paint2);
}

        // overlay_image shows this result with the alpha from overlay_transparency, over
        // imageView, which holds the unblurred bitmap.
        overlay_image.setImageBitmap(imageWithBlur);
        // return normal original user selected bitmap
        return ovSrc;
    }


    /**
     * Stores the display size in pixels in the static screenWidth and screenHeight fields.
     */
    public void getScreenDimens() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Renders the view and its visible children into a new ARGB_8888 bitmap of the view's size,
     * then crops fully transparent margins; Bitmap.createBitmap throws if the view has zero width
     * or height.
     */
    private Bitmap getbitmap(View bm) {


        Bitmap bmp = Bitmap.createBitmap(bm.getWidth(),bm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        bm.draw(canvas);

        return CropBitmapTransparency(bmp);
    }
    /**
     * Crops to the smallest rectangle holding every pixel with alpha above 0, reading each pixel
     * once with getPixel, and returns null when all pixels are fully transparent. For example,
     * opaque pixels spanning x from 10 to 89 give a crop width of 89 - 10 + 1 = 80.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
    {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for(int y = 0; y < sourceBitmap.getHeight(); y++)
        {
            for(int x = 0; x < sourceBitmap.getWidth(); x++)
            {
                // Shifting the ARGB_8888 color right by 24 and masking with 255 gives its alpha
                // byte.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if(alpha > 0)
                {
                    if(x < minX)
                        minX = x;
                    if(x > maxX)
                        maxX = x;
                    if(y < minY)
                        minY = y;
                    if(y > maxY)
                        maxY = y;
                }
            }
        }
        if((maxX < minX) || (maxY < minY))
            return null;

        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Same bounding-box crop as CropBitmapTransparency; run on a bitmap that is already cropped,
     * it finds opaque pixels on every edge and keeps the same bounds.
     */
    Bitmap Resizebitmap(Bitmap sourceBitmap)
    {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for(int y = 0; y < sourceBitmap.getHeight(); y++)
        {
            for(int x = 0; x < sourceBitmap.getWidth(); x++)
            {
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if(alpha > 0)
                {
                    if(x < minX)
                        minX = x;
                    if(x > maxX)
                        maxX = x;
                    if(y < minY)
                        minY = y;
                    if(y > maxY)
                        maxY = y;
                }
            }
        }
        if((maxX < minX) || (maxY < minY))
            return null;

        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    public void onClick(View view) {

        // upAnim slides a panel up from 200 pixels below; anim fades rl_Container in over 500 ms,
        // and setFillAfter keeps the final state once it ends.
        Animation upAnim = new TranslateAnimation(0, 0, 200, 0);
        Animation anim = new AlphaAnimation(0,1);
        anim.setDuration(500);
        anim.setFillAfter(true);

        switch (view.getId()) {
            case R.id.iv_Simpleblur:

                // Each mode button resets all four mode icons, hides all three mode views, then
                // highlights and shows its own.
                callother();
                callvisibility();
                simpleblur.setColorFilter(getResources().getColor(R.color.custom_main));
                ttsimoleblur.setTextColor(getResources().getColor(R.color.custom_main));

                dslr_View.setVisibility(View.VISIBLE);
                rl_Container.startAnimation(anim);

                break;
            case R.id.iv_Redialblur:



                callother();
                callvisibility();
                redaialblur.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_redailblur.setTextColor(getResources().getColor(R.color.custom_main));
                radial_view.setVisibility(View.VISIBLE);

                // The hole is redrawn at once in the new shape, keeping the current radius and
                // center.
                blurShape = "circle";
               loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
                rl_Container.startAnimation(anim);

                    break;
            case R.id.iv_Linraerblur:



                callother();
                callvisibility();
                linrearblur.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_linerablur.setTextColor(getResources().getColor(R.color.custom_main));
                radial_view.setVisibility(View.VISIBLE);

                blurShape = "linear";
                    loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
                rl_Container.startAnimation(anim);

                break;
            case R.id.iv_Pixalblur:

                callother();
                callvisibility();
                pixalblur.setColorFilter(getResources().getColor(R.color.custom_main));
                ttpixalblur.setTextColor(getResources().getColor(R.color.custom_main));
                pixelate_View.setVisibility(View.VISIBLE);
                rl_Container.startAnimation(anim);
                break;
            // The blur and brush tools each show their own panel, hide the other, and slide the
            // list panel up on a translucent background.
            case R.id.blur_iiv_Blur:
                Callallothers();
                blur_iv_Blur.setColorFilter(getResources().getColor(R.color.custom_main));
                blur_tv_Blur.setTextColor(getResources().getColor(R.color.custom_main));
                blur_ll_Brush_Size_Panel.setVisibility(View.GONE);
                blur_ll_Blur_Image_Panel.setVisibility(View.VISIBLE);
                upAnim.setDuration(500);
                upAnim.setFillAfter(true);
                blur_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                blur_fl_ListPanel.startAnimation(upAnim);
                break;
            case R.id.blur_iiv_Brush:
                Callallothers();
                blur_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
                blur_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
                blur_ll_Brush_Size_Panel.setVisibility(View.VISIBLE);
                blur_ll_Blur_Image_Panel.setVisibility(View.GONE);
                upAnim.setDuration(500);
                upAnim.setFillAfter(true);
                blur_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                blur_fl_ListPanel.startAnimation(upAnim);
                break;
            case R.id.blur_iiv_Reset:
                Callallothers();
                blur_iv_Reset.setColorFilter(getResources().getColor(R.color.custom_main));
                blur_tv_Reset.setTextColor(getResources().getColor(R.color.custom_main));
                // Reset leaves the list panel transparent with both panels hidden; INVISIBLE keeps
                // the brush panel's space in the layout.
                blur_fl_ListPanel.setBackgroundColor(Color.TRANSPARENT);
                blur_ll_Brush_Size_Panel.setVisibility(View.INVISIBLE);
                blur_ll_Blur_Image_Panel.setVisibility(View.GONE);

                // Resets the blur to level 15, which matches the initial call in callBlur. The
                // radius bar goes back to 14, where its listener also applies 15.
                blurseekcall(15);
                // The bars are set back to their starting values, and drawrview is cleared.
                blur_seek_Brush_Size.setProgress(20);
                blur_seek_Blur_Radious.setProgress(14);
                drawrview.reset();



                break;
            case R.id.pixelate_iiv_Pixelate:
                allothercolor();
                pixelate_iv_Pixelate.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelate_tv_Pixelate.setTextColor(getResources().getColor(R.color.custom_main));
                pixelate_ll_Brush_Size_Panel.setVisibility(View.GONE);
                pixelate_ll_Pixel_Panel.setVisibility(View.VISIBLE);
                upAnim.setDuration(500);
                upAnim.setFillAfter(true);
                pixelate_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                pixelate_fl_ListPanel.startAnimation(upAnim);
                break;
            case R.id.pixelate_iiv_Brush:
                allothercolor();
                pixelate_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelate_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
                pixelate_ll_Brush_Size_Panel.setVisibility(View.VISIBLE);
                pixelate_ll_Pixel_Panel.setVisibility(View.GONE);
                upAnim.setDuration(500);
                upAnim.setFillAfter(true);
                pixelate_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                pixelate_fl_ListPanel.startAnimation(upAnim);
                break;
            case R.id.pixelate_iiv_Reset:
                allothercolor();
                pixelate_iv_Reset.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelate_tv_Reset.setTextColor(getResources().getColor(R.color.custom_main));
                pixelate_fl_ListPanel.setBackgroundColor(Color.TRANSPARENT);
                pixelate_ll_Brush_Size_Panel.setVisibility(View.INVISIBLE);
                pixelate_ll_Pixel_Panel.setVisibility(View.GONE);

                // Resets the pixel grid to 50, which matches the initial pixalsize. The pixel bar
                // goes back to 70, where its listener also gives |70 - 100| + 20 = 50.
                Pixalblur(50);

                pixelate_iv_Original_Image.setImageBitmap(pixblur);

                pixelate_seek_Brush_Size.setProgress(20);
                pixelate_seek_Pixel_Size.setProgress(70);
                drawrview1.reset();
                break;
            case R.id.buttonDone:

                // Controls and guide lines must be hidden before the capture below, or they would
                // end up in the saved image.
                hideControls();
                // The captured and cropped container replaces the shared bitmap that the caller
                // reads after finish.
                EditingActivity.bit=getbitmap(rl_Container);
                EditingActivity.bit= Resizebitmap(EditingActivity.bit);
                   finish();
                break;
            case R.id.imag_blur_pixl:
                setSelected(R.id.imag_blur_pixl);

                // Each preset writes all five keys with exactly one "yes"; commit writes
                // synchronously, so the next read in onTouch or LongOperation sees the new choice.
                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "yes");
                editor.commit();
                // Shows the variant LongOperation built for this preset and redraws the hole
                // around the current center.
                showPreset(pixelBitmap);

                break;
            case R.id.imag_blur_line:

                setSelected(R.id.imag_blur_line);
                editor.putString("simple", "no");
                editor.putString("line", "yes");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();
                showPreset(lineBitmap);


                break;
            case R.id.imag_blur_simple:

                setSelected(R.id.imag_blur_simple);

                editor.putString("simple", "yes");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();
                showPreset(simpleBitmap);

                break;
            case R.id.imag_blur_glassrine:

                setSelected(R.id.imag_blur_glassrine);

                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "yes");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();
                showPreset(glassBitmap);

                break;
            case R.id.imag_blur_box:

                setSelected(R.id.imag_blur_box);


                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "yes");
                editor.putString("pixl", "no");
                editor.commit();
                showPreset(boxBitmap);

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Hides every panel and compare button of all three modes and makes both guide paints
     * transparent; the last call redraws the overlay so the guide lines are gone from its bitmap
     * too.
     */
    private void hideControls() {
        blur_fl_ListPanel.setVisibility(View.GONE);
        blur_fl_ListPanel.setBackgroundColor(Color.TRANSPARENT);
        blur_ll_Brush_Size_Panel.setVisibility(View.GONE);
        blur_ll_Blur_Image_Panel.setVisibility(View.GONE);
        blur_ll_Footer.setVisibility(View.GONE);

        blur_iv_Compare.setVisibility(View.GONE);
        pixelate_iv_Compare.setVisibility(View.GONE);

        pixelate_fl_ListPanel.setVisibility(View.GONE);
        pixelate_fl_ListPanel.setBackgroundColor(Color.TRANSPARENT);
        pixelate_ll_Brush_Size_Panel.setVisibility(View.GONE);
        pixelate_ll_Pixel_Panel.setVisibility(View.GONE);
        pixelate_ll_Footer.setVisibility(View.GONE);

        radial_iv_Compare.setVisibility(View.GONE);
        radial_Seek_Panel.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
        paint1.setColor(Color.TRANSPARENT);

        paint2.setColor(Color.TRANSPARENT);


        loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
    }


    /**
     * Hides all three mode views so the caller can show exactly one.
     */
    private void callvisibility() {
        radial_view.setVisibility(View.GONE);
        dslr_View.setVisibility(View.GONE);
        pixelate_View.setVisibility(View.GONE);
    }

    /**
     * Draws the three blur tool icons and labels in white so the caller can then highlight one.
     */
    private void Callallothers() {
        blur_iv_Brush.setColorFilter(getResources().getColor(R.color.white));
        blur_iv_Blur.setColorFilter(getResources().getColor(R.color.white));
        blur_iv_Reset.setColorFilter(getResources().getColor(R.color.white));
        blur_tv_Brush.setTextColor(getResources().getColor(R.color.white));
        blur_tv_Blur.setTextColor(getResources().getColor(R.color.white));
        blur_tv_Reset.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Draws all four mode icons and labels in white so the caller can then highlight one.
     */
    private void callother() {
        simpleblur.setColorFilter(getResources().getColor(R.color.white));
        redaialblur.setColorFilter(getResources().getColor(R.color.white));
        linrearblur.setColorFilter(getResources().getColor(R.color.white));
        pixalblur.setColorFilter(getResources().getColor(R.color.white));

        tt_redailblur.setTextColor(getResources().getColor(R.color.white));
        ttsimoleblur.setTextColor(getResources().getColor(R.color.white));
        tt_linerablur.setTextColor(getResources().getColor(R.color.white));
        ttpixalblur.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Makes a stored variant the current overlay: ovSrc is rescaled to the size of bitmap, so hole
     * coordinates stay in bitmap pixels whatever size the variant has.
     */
    private void showPreset(Bitmap bitmap_sec) {

        ovSrc = bitmap_sec;
        ovSrcFinal = ovSrc;
        ovSrcTemporary = ovSrc;
        ovSrc = Bitmap.createScaledBitmap(ovSrc, bitmap.getWidth(), bitmap.getHeight(), false);

        overlay_image.setImageBitmap(ovSrc);
        loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
    }



    /**
     * Handles overlay_transparency and the focus radius seekbar; the blur and pixelate bars have
     * their own listeners.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {

            case R.id.overlay_transparency:
                newAlpha = min+progress;
                overlay_image.setAlpha(newAlpha);



                Log.e("overlay_transparency",""+ newRadius);
                break;

            case R.id.seekbar:
                // Radius runs from 0 to the maximum set in onPostExecute, half the overlay height,
                // and the hole is redrawn on each change.
                this.newRadius= progress;

              loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Moves the focus center to each touch event point and redraws the overlay there; returning
     * true keeps move events coming, so dragging moves the hole continuously.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // get pick value on touch event

                finalX = event.getX();
                finalY = event.getY();

                String simple = prefs.getString("simple", "No name defined");//"No name defined" is the default value.

        String line = prefs.getString("line", "No name defined");

        String glass = prefs.getString("glass", "No name defined");

        String box = prefs.getString("box", "No name defined");

        // Only the line variant depends on the center, so it alone is rebuilt by LongOperation;
        // the other variants just get the hole redrawn.
        if (simple.equals("yes")) {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
} else if (line.equals("yes")) {


            // While a task is running, touches only update finalX and finalY; onPostExecute then
            // draws the hole at the latest point.
            if ( taskIdle) {
                new LongOperation().execute("");
                taskIdle = false;
            }
        } else if (glass.equals("yes")) {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
        } else if (box.equals("yes")) {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
        } else {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
        }

                alreadyExecuted = true;



        return true;
    }
    /**
     * Every resume returns to the simple blur mode and restores the panels and white guide paints
     * hidden by hideControls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showControls();
    }

    /**
     * Restores the starting layout: simple blur view shown, pixelate and focus views hidden, their
     * footers, compare buttons and list panels visible, the brush panels INVISIBLE so they keep
     * their space, and the guide paints white again.
     */
    private void showControls() {
        dslr_View.setVisibility(View.VISIBLE);

        blur_fl_ListPanel.setVisibility(View.VISIBLE);
        blur_ll_Brush_Size_Panel.setVisibility(View.INVISIBLE);
        blur_iv_Compare.setVisibility(View.VISIBLE);
        blur_ll_Footer.setVisibility(View.VISIBLE);
        pixelate_View.setVisibility(View.GONE);
        pixelate_fl_ListPanel.setVisibility(View.VISIBLE);
        pixelate_ll_Brush_Size_Panel.setVisibility(View.INVISIBLE);
        pixelate_iv_Compare.setVisibility(View.VISIBLE);
        pixelate_ll_Footer.setVisibility(View.VISIBLE);
        radial_view.setVisibility(View.GONE);
        radial_iv_Compare.setVisibility(View.VISIBLE);
        radial_Seek_Panel.setVisibility(View.VISIBLE);
        footer.setVisibility(View.VISIBLE);

        paint1.setColor(Color.WHITE);
        paint2.setColor(Color.WHITE);

        callother();

        simpleblur.setColorFilter(getResources().getColor(R.color.custom_main));
        ttsimoleblur.setTextColor(getResources().getColor(R.color.custom_main));

    }

    /**
     * Renders bitMap through a GPUImage Gaussian blur filter whose level FilterAdjuster sets to
     * 100, and returns the resulting bitmap.
     */
    private Bitmap gaussinBlur() {
        GPUImage imageFilter = new GPUImage(this);

        GPUImageGaussianBlurFilter f1 = new GPUImageGaussianBlurFilter();
        imageFilter.setFilter(f1);

        FilterAdjuster adjuster = new FilterAdjuster(f1);
        adjuster.adjust(100);

        imageFilter.requestRender();
        return imageFilter.getBitmapWithFilterApplied(bitMap);
    }

    /**
     * Same as gaussinBlur, using a box blur filter at level 100.
     */
    private Bitmap boxBlur() {
        GPUImage imageFilter = new GPUImage(this);

        GPUImageBoxBlurFilter f1 = new GPUImageBoxBlurFilter();
        imageFilter.setFilter(f1);
        FilterAdjuster adjuste1 = new FilterAdjuster(f1);
        adjuste1.adjust(100);

        imageFilter.requestRender();
        return imageFilter.getBitmapWithFilterApplied(bitMap);
    }


    /**
     * Same as gaussinBlur, using a pixelation filter at level 10.
     */
    private Bitmap pxlrBlur() {
        GPUImage imageFilter = new GPUImage(this);

        GPUImagePixelationFilter f1 = new GPUImagePixelationFilter();
        imageFilter.setFilter(f1);
        FilterAdjuster adjust2 = new FilterAdjuster(f1);
        adjust2.adjust(10);

        imageFilter.requestRender();
        return imageFilter.getBitmapWithFilterApplied(bitMap);
    }

    /**
     * Builds the five blurred variants off the UI thread behind a progress dialog; the variant for
     * the mode saved in prefs becomes the overlay, and the other four are built only on the first
     * run, guarded by firstPass.
     */
    private class LongOperation extends AsyncTask<String, Void, Bitmap> {

        /**
         * Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread, so it
         * blocks interaction while the variants are built.
         */
        ProgressDialog pd;
        Bitmap btmp;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(BlurActivity.this);
            pd.setMessage(getResources().getString(R.string.plzwait));
            Log.e("22", "22");
            pd.show();
        }


        @Override
        protected Bitmap doInBackground(String... params) {
            // Same keys as onTouch; when none of the four is "yes", the last branch builds the
            // pixel variant.
            String simple = prefs.getString("simple", "No name defined");
            String line = prefs.getString("line", "No name defined");

            String glass = prefs.getString("glass", "No name defined");

            String box = prefs.getString("box", "No name defined");

            if (simple.equals("yes")) {

                // Each branch first builds the variant for the saved preset and returns it as
                // btmp.
                simpleBitmap = ExifUtils.fastblur(bitMap, 1, 60);
                btmp = simpleBitmap;
                // firstPass is cleared after the first run, so later runs rebuild only the selected
                // variant and keep the other four bitmaps from the first pass.
                if (firstPass) {
                    lineBitmap = RadialBlur.doRadialBlur(bitMap,finalX,finalY,0.02f);
                    glassBitmap = gaussinBlur();
                    boxBitmap = boxBlur();
                    pixelBitmap = pxlrBlur();
                    firstPass = false;
                }
            } else if (line.equals("yes")) {
                // With no focus point yet, the radial blur is centered on the bitmap; for a 1000 x
                // 800 bitmap that is 500, 400.
                if (finalX == 0 || finalY == 0) {
                    lineBitmap = RadialBlur.doRadialBlur(bitMap,bitMap.getWidth() / 2,bitMap.getHeight() / 2, 0.02f);
                } else {
                    lineBitmap = RadialBlur.doRadialBlur(bitMap,finalX,finalY, 0.02f);
                }
                btmp = lineBitmap;
                if (firstPass) {
                    simpleBitmap = ExifUtils.fastblur(bitMap, 1, 60);
                    glassBitmap = gaussinBlur();
                    boxBitmap = boxBlur();
                    pixelBitmap = pxlrBlur();
                    firstPass = false;
                }
            } else if (glass.equals("yes")) {
                glassBitmap = gaussinBlur();
                btmp = glassBitmap;
                if (firstPass) {
                    simpleBitmap = ExifUtils.fastblur(bitMap, 1, 60);
                    lineBitmap = RadialBlur.doRadialBlur(bitMap,finalX,finalY,0.02f);
                    boxBitmap = boxBlur();
                    pixelBitmap = pxlrBlur();
                    firstPass = false;
                }
            } else if (box.equals("yes")) {
                boxBitmap = boxBlur();
                btmp = boxBitmap;
                if (firstPass) {
                    simpleBitmap = ExifUtils.fastblur(bitMap, 1, 60);
                    lineBitmap = RadialBlur.doRadialBlur(bitMap,finalX,finalY,0.02f);
                    glassBitmap = gaussinBlur();
                    pixelBitmap = pxlrBlur();
                    firstPass = false;
                }
            } else {
                pixelBitmap = pxlrBlur();
                btmp = pixelBitmap;
                if (firstPass) {
                    simpleBitmap = ExifUtils.fastblur(bitMap, 1, 60);
                    lineBitmap = RadialBlur.doRadialBlur(bitMap,finalX,finalY,0.02f);
                    glassBitmap = gaussinBlur();
                    boxBitmap = boxBlur();
                    firstPass = false;
                }
            }
            // The selected variant, unscaled; onPostExecute scales it.
            return btmp;
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            pd.dismiss();
            ovSrc = result;
            ovSrcFinal = ovSrc;
            ovSrcTemporary = ovSrc;
            // Scaling to the size of bitmap keeps the variant aligned with imageView and with the
            // touch coordinates used for the hole.
            ovSrc = Bitmap.createScaledBitmap(ovSrc, bitmap.getWidth(), bitmap.getHeight(), false);
            overlay_image.setImageBitmap(ovSrc);


            // this code is for first time visibility
            if (firstResult) {

                imageView.setImageBitmap(bitmap);


                // The seekbar maximum is half the overlay height; for an overlay 800 pixels tall
                // that is 400, so newRadius starts at 200.
                int radius = 0;
                // seekbar max value is half the overlay height
                if (ovSrc.getHeight() / 2 > ovSrc.getHeight() / 2)
                    radius = ovSrc.getHeight() / 2;
                else
                    radius = ovSrc.getHeight() / 2;

                seekbar.setMax(radius);
                // set image focus radius to max/2
                newRadius = radius/2;
                seekbar.setProgress(newRadius);
                // The listener is attached after setProgress, so setting the starting value does
                // not trigger a second redraw.
                seekbar.setOnSeekBarChangeListener(BlurActivity.this);

                // The first hole is centered on the overlay, for example 500, 400 for a 1000 x 800
                // overlay.
                finalX  = ovSrc.getWidth()/2;
                finalY = ovSrc.getHeight()/2;
                loadBitmapForFocusEffectForSeek(newRadius,finalX, finalY);



                // Fills the five preset thumbnails; the first run builds all five variants, so
                // none is empty here.
                img1.setImageBitmap(simpleBitmap);
                img2.setImageBitmap(lineBitmap);
                img3.setImageBitmap(glassBitmap);
                img4.setImageBitmap(boxBitmap);
                img5.setImageBitmap(pixelBitmap);

                footer.setVisibility(View.VISIBLE);

                firstResult = false;

            }
            else
            {

                // Later runs only redraw the hole on the new variant at the current radius and
                // center.
                loadBitmapForFocusEffectForSeek(newRadius,finalX, finalY);
            }

             // Clearing the guard here lets the next touch in line mode start a new task.
             taskIdle = true;
        }
    }
 }
