/*
 * Applies colour adjustments to the shared bitmap EditingActivity.bit and, on confirm, writes a
 * snapshot of the adjusted frame back to it. Ten seek bars share one listener that reruns a
 * four-stage pipeline from the source bitmap on every change: saturation, hue and vibrance first,
 * then brightness and contrast, then a uniform channel gain, then per-channel RGB lighting with a
 * lightness offset. Each stage reads the bitmap field the stage before it wrote. The temperature
 * bar works apart from that pipeline and sets a colour filter on the image view from a 37-entry
 * table in Glob.temp. Footer buttons highlight their tool and slide in its slider panel, and
 * holding the compare button shows the unedited image on top.
 */
package torlerio.dslrcamera.Activity.EditActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import torlerio.dslrcamera.Activity.EditingActivity;
import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.Glob;
import torlerio.dslrcamera.View.Model;

/**
 * One onClick handles Back, Next and the nine footer tool buttons, dispatching on the view id.
 */
public class AdjustActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView adjust_Back, adjust_Next;
    private FrameLayout adjust_fl_Main;
    private ImageView adjust_iv_Original_Image;
    private ImageView adjust_iv_CompareImage;
    private ImageView adjust_iv_Compare;
    private HorizontalScrollView adjust_ll_Footer;
    private LinearLayout ll_RGB_Panel, ll_Bright_Panel, ll_Contrast_Panel, ll_Glow_Panel, ll_Hue_Panel,
            ll_Saturation_Panel, ll_Lightness_Panel, ll_Vibrance_Panel, ll_Temp_Panel;
    private LinearLayout lll_RGB, lll_Br, lll_Cont, lll_Glow, lll_Hue, lll_Sat, lll_Lightness, lll_Vibrance, lll_Temp;
    private ImageView ll_RGB, ll_Br, ll_Cont, ll_Glow, ll_Hue, ll_Sat, ll_Lightness, ll_Vibrance, ll_Temp;
    private TextView tv_Hue, tv_Sat, tv_Br, tv_Cont, tv_Glow, tv_Lightness, tv_Vibrance, tv_RGB, tv_Temp;
    private SeekBar huebar, satbar, brightbar, contbar, tempbar, glowbar, greenbar, bluebar, redbar, Vibrancebar, lightbar;
    private FrameLayout fl_ListPanel;
    /**
     * adjustbit and adjustbit1 both reference the incoming bitmap. hueSatBitmap,
     * brightContrastBitmap, glowBitmap and lightnessBitmap hold the pipeline stages in that order,
     * and each stays null until the first seek bar change.
     */
    private Bitmap adjustbit, adjustbit1, hueSatBitmap, lightnessBitmap, tempBitmap, brightContrastBitmap, glowBitmap, result1;
    /**
     * colormatrix holds the temperature filter, colormatrix1 the hue, saturation and vibrance
     * matrix, and colormatrix2 the brightness and contrast matrix. Each is rebuilt on every
     * change.
     */
    private ColorMatrix colormatrix, colormatrix1, colormatrix2;
    /**
     * seekR, seekG and seekB hold the last RGB bar readings. tempid is the temperature table index
     * picked in tempseek.
     */
    private int seekR, seekG, seekB, tempid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        // The pipeline only reads adjustbit1 and draws into newly created bitmaps, so the shown
        // code never writes into the source pixels.
        adjustbit = adjustbit1 = EditingActivity.bit;
        Bind();
        // Must come after Bind, which looks up the icons and labels this resets to white.
        callallcolor();
    }

    private void Bind() {
        adjust_Back = findViewById(R.id.adjust_Back);
        adjust_Back.setOnClickListener(this);
        adjust_Next = findViewById(R.id.adjust_Next);
        adjust_Next.setOnClickListener(this);
        adjust_fl_Main = findViewById(R.id.adjust_fl_Main);
        adjust_iv_Original_Image = findViewById(R.id.adjust_iv_Original_Image);
        adjust_iv_Original_Image.setImageBitmap(adjustbit);
        adjust_iv_CompareImage = findViewById(R.id.adjust_iv_CompareImage);
        adjust_iv_CompareImage.setImageBitmap(EditingActivity.bit);
        adjust_iv_Compare = findViewById(R.id.adjust_iv_Compare);
        // While the finger is down, the unedited EditingActivity.bit is shown over the edited
        // image.
        adjust_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        adjust_iv_CompareImage.setVisibility(View.VISIBLE);

                        // Returning true on ACTION_DOWN is what makes Android deliver the later
                        // ACTION_UP to this listener, so the overlay can be hidden again.
                        return true;

                    case MotionEvent.ACTION_CANCEL:
                    // CANCEL is handled like UP, so the overlay does not stay visible when a
                    // parent takes over the gesture.
                    case MotionEvent.ACTION_UP:
                        adjust_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });
        fl_ListPanel = findViewById(R.id.fl_ListPanel);
        adjust_ll_Footer = findViewById(R.id.adjust_ll_Footer);
        lll_Hue = findViewById(R.id.lll_Hue);
        lll_Hue.setOnClickListener(this);
        lll_Sat = findViewById(R.id.lll_Sat);
        lll_Sat.setOnClickListener(this);
        lll_Br = findViewById(R.id.lll_Br);
        lll_Br.setOnClickListener(this);
        lll_Cont = findViewById(R.id.lll_Cont);
        lll_Cont.setOnClickListener(this);
        lll_Temp = findViewById(R.id.lll_Temp);
        lll_Temp.setOnClickListener(this);
        lll_Glow = findViewById(R.id.lll_Glow);
        lll_Glow.setOnClickListener(this);
        lll_Lightness = findViewById(R.id.lll_Lightness);
        lll_Lightness.setOnClickListener(this);
        lll_Vibrance = findViewById(R.id.lll_Vibrance);
        lll_Vibrance.setOnClickListener(this);
        lll_RGB = findViewById(R.id.lll_RGB);
        lll_RGB.setOnClickListener(this);
        ll_Hue = findViewById(R.id.ll_Hue);
        ll_Sat = findViewById(R.id.ll_Sat);
        ll_Br = findViewById(R.id.ll_Br);
        ll_Cont = findViewById(R.id.ll_Cont);
        ll_Temp = findViewById(R.id.ll_Temp);
        ll_Glow = findViewById(R.id.ll_Glow);
        ll_Lightness = findViewById(R.id.ll_Lightness);
        ll_Vibrance = findViewById(R.id.ll_Vibrance);
        ll_RGB = findViewById(R.id.ll_RGB);

        tv_RGB = findViewById(R.id.tv_RGB);
        tv_Hue = findViewById(R.id.tv_Hue);
        tv_Sat = findViewById(R.id.tv_Sat);
        tv_Br = findViewById(R.id.tv_Br);
        tv_Cont = findViewById(R.id.tv_Cont);
        tv_Temp = findViewById(R.id.tv_Temp);
        tv_Glow = findViewById(R.id.tv_Glow);
        tv_Lightness = findViewById(R.id.tv_Lightness);
        tv_Vibrance = findViewById(R.id.tv_Vibrance);

        // Each builder sets its bar's starting progress before it attaches the listener, so setup
        // never runs the pipeline. The original image stays on screen until the user moves a bar.
        hue();
        sat();
        brat();
        cont();
        temp();
        glow();
        light();
        vib();
        RGB();
    }

    /**
     * Each bar runs from 0 to 512 and starts at 255, the value lightbarpannel treats as no change
     * for that channel.
     */
    private void RGB() {
        ll_RGB_Panel = findViewById(R.id.ll_RGB_Panel);
        redbar = findViewById(R.id.redbar);
        bluebar = findViewById(R.id.bluebar);
        greenbar = findViewById(R.id.greenbar);

        redbar.setMax(512);
        redbar.setProgress(255);
        redbar.setOnSeekBarChangeListener(new seekall());

        bluebar.setMax(512);
        bluebar.setProgress(255);
        bluebar.setOnSeekBarChangeListener(new seekall());

        greenbar.setMax(512);
        greenbar.setProgress(255);
        greenbar.setOnSeekBarChangeListener(new seekall());
    }

    private void vib() {
        ll_Vibrance_Panel = findViewById(R.id.ll_Vibrance_Panel);
        Vibrancebar = findViewById(R.id.Vibrancebar);
        // The raw progress, 0 to 10, is passed to adjustvibration as the strength. The start value
        // of 1 gives the identity matrix.
        Vibrancebar.setMax(10);
        Vibrancebar.setProgress(1);
        Vibrancebar.setOnSeekBarChangeListener(new seekall());
    }

    private void light() {
        ll_Lightness_Panel = findViewById(R.id.ll_Lightness_Panel);
        lightbar = findViewById(R.id.lightbar);
        // lightbarpannel subtracts 200, so 0..400 becomes an offset of -200..200 on each channel,
        // and the start value 200 adds nothing.
        lightbar.setMax(400);
        lightbar.setProgress(200);
        lightbar.setOnSeekBarChangeListener(new seekall());
    }

    private void glow() {
        ll_Glow_Panel = findViewById(R.id.ll_Glow_Panel);
        glowbar = findViewById(R.id.glowbar);
        // glowpannal adds 250, so this range yields channel gains from 250/255 to 300/255.
        glowbar.setMax(50);
        glowbar.setProgress(0);
        glowbar.setOnSeekBarChangeListener(new seekall());

    }

    private void temp() {
        // Fills the shared table before the bar gets a listener, because tempseek indexes
        // Glob.temp directly.
        temprature();
        ll_Temp_Panel = findViewById(R.id.ll_Temp_Panel);
        tempbar = findViewById(R.id.tempbar);
        tempbar.setMax(100);
        tempbar.setProgress(50);
        // This bar has its own listener rather than seekall, so moving it changes only the image
        // view's filter and leaves the pipeline bitmaps untouched.
        tempbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tempseek();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void tempseek() {
        // Maps progress 0..100 onto the 37 entries of the temperature table
        double a = tempbar.getProgress();
        a = a / 2.78;
        // Example: the start value 50 gives 50 / 2.78 = 17.99, which rounds to 18, the (255, 255,
        // 255) entry, so colours stay unchanged. The maximum 100 gives 35.97, which rounds to 36,
        // the last and warmest entry.
        a = Math.round(a);
        tempid = (int) a;
        int r = Glob.temp.get(tempid).red();
        int g = Glob.temp.get(tempid).green();
        int b = Glob.temp.get(tempid).blue();
        // Diagonal matrix that scales each channel by the table byte divided by 255. Entry 0, for
        // example, scales red by 0.631, green by 0.718 and blue by 1.
        colormatrix = new ColorMatrix();
        colormatrix.set(new float[]{
                r / 255f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, g / 255f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, b / 255f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        });
        // The filter is set on the view, not baked into a bitmap, so it stays on top of whatever
        // bitmap the pipeline later shows.
        adjust_iv_Original_Image.setColorFilter(new ColorMatrixColorFilter(colormatrix));
    }

    // RGB multipliers ordered from cool (bluish) to warm (orange) color temperatures
    private void temprature() {
        // Appends to the shared Glob.temp list. tempseek reads indices 0 to 36, and index 18, the
        // all-255 entry, is the neutral point between the cool and warm halves.
        Glob.temp.add(new Model(161, 183, 255));
        Glob.temp.add(new Model(166, 187, 255));
        Glob.temp.add(new Model(171, 191, 255));
        Glob.temp.add(new Model(176, 195, 255));
        Glob.temp.add(new Model(181, 199, 255));
        Glob.temp.add(new Model(186, 203, 255));
        Glob.temp.add(new Model(191, 207, 255));
        Glob.temp.add(new Model(196, 210, 255));
        Glob.temp.add(new Model(201, 214, 255));
        Glob.temp.add(new Model(206, 217, 255));
        Glob.temp.add(new Model(211, 221, 255));
        Glob.temp.add(new Model(216, 224, 255));
        Glob.temp.add(new Model(221, 228, 255));
        Glob.temp.add(new Model(227, 232, 255));
        Glob.temp.add(new Model(236, 238, 255));
        Glob.temp.add(new Model(241, 241, 255));
        Glob.temp.add(new Model(247, 245, 255));
        Glob.temp.add(new Model(254, 250, 255));
        Glob.temp.add(new Model(255, 255, 255));
        Glob.temp.add(new Model(255, 248, 248));
        Glob.temp.add(new Model(255, 244, 242));
        Glob.temp.add(new Model(255, 243, 234));
        Glob.temp.add(new Model(255, 240, 228));
        Glob.temp.add(new Model(255, 235, 220));
        Glob.temp.add(new Model(255, 232, 213));
        Glob.temp.add(new Model(255, 231, 204));
        Glob.temp.add(new Model(255, 223, 194));
        Glob.temp.add(new Model(255, 219, 186));
        Glob.temp.add(new Model(255, 215, 177));
        Glob.temp.add(new Model(255, 209, 163));
        Glob.temp.add(new Model(255, 204, 153));
        Glob.temp.add(new Model(255, 199, 143));
        Glob.temp.add(new Model(255, 193, 132));
        Glob.temp.add(new Model(255, 187, 120));
        Glob.temp.add(new Model(255, 177, 101));
        Glob.temp.add(new Model(255, 169, 87));
        Glob.temp.add(new Model(255, 161, 72));
    }

    private void cont() {
        ll_Contrast_Panel = findViewById(R.id.ll_Contrast_Panel);
        contbar = findViewById(R.id.contbar);
        contbar.setMax(100);
        // briandcont computes contrast as 1 + progress / 100, so this bar covers factors 1.0 to
        // 2.0, and 0 leaves contrast unchanged.
        contbar.setProgress(0);
        contbar.setOnSeekBarChangeListener(new seekall());

    }

    private void brat() {
        ll_Bright_Panel = findViewById(R.id.ll_Bright_Panel);
        brightbar = findViewById(R.id.brightbar);
        // briandcont subtracts 65, so 0..130 becomes a brightness offset of -65..65 added to each
        // channel, and 65 means none.
        brightbar.setMax(130);
        brightbar.setProgress(65);
        brightbar.setOnSeekBarChangeListener(new seekall());

    }

    private void sat() {
        ll_Saturation_Panel = findViewById(R.id.ll_Saturation_Panel);
        satbar = findViewById(R.id.satbar);
        // callhugandsat adds 18 and divides by 256, so saturation ranges from about 0.07 to 1.93.
        // The start value 237 gives 255 / 256, just under 1.
        satbar.setMax(475);
        satbar.setProgress(237);
        satbar.setOnSeekBarChangeListener(new seekall());

    }

    private void hue() {
        ll_Hue_Panel = findViewById(R.id.ll_Hue_Panel);
        huebar = findViewById(R.id.huebar);
        // callhugandsat subtracts 225, giving -225..225 degrees. adjustHue clamps that to ±180, so
        // values below 45 or above 405 act like the ends.
        huebar.setMax(450);
        huebar.setProgress(225);
        huebar.setOnSeekBarChangeListener(new seekall());


    }

    @Override
    public void onClick(View v) {
        // TranslateAnimation(0, 0, 200, 0) moves the panel from 200 px below its place up to its
        // place, with no horizontal movement.
        Animation sub = new TranslateAnimation(0, 0, 200, 0);
        switch (v.getId()) {
            case R.id.adjust_Back:
                finish();
                break;
            // Next stores a snapshot of the whole frame as drawn, so the temperature filter on the
            // image view is included in the saved bitmap. Back leaves EditingActivity.bit as it
            // was.
            case R.id.adjust_Next:
                EditingActivity.bit = getbitmap(adjust_fl_Main);
                finish();
                break;
            case R.id.lll_Hue:
                // Each tool case follows the same order: reset every icon and label to white,
                // highlight the chosen one, hide all panels, show its panel, then slide the panel
                // container in.
                callallcolor();
                ll_Hue.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Hue.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Hue_Panel.setVisibility(View.VISIBLE);

                sub.setDuration(500);
                // setFillAfter keeps the panel where the animation ends rather than snapping back
                // when it finishes.
                sub.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(sub);
                break;
            case R.id.lll_Sat:
                callallcolor();
                ll_Sat.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Sat.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Saturation_Panel.setVisibility(View.VISIBLE);
                sub.setDuration(500);
                sub.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(sub);
                break;
            case R.id.lll_Br:
                callallcolor();
                ll_Br.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Br.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Bright_Panel.setVisibility(View.VISIBLE);
                sub.setDuration(500);
                sub.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(sub);
                break;
            case R.id.lll_Cont:
                callallcolor();
                ll_Cont.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Cont.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Contrast_Panel.setVisibility(View.VISIBLE);
                sub.setDuration(500);
                sub.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(sub);
                break;
            case R.id.lll_Temp:
                callallcolor();
                ll_Temp.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Temp.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Temp_Panel.setVisibility(View.VISIBLE);
                sub.setDuration(500);
                sub.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(sub);
                break;
            case R.id.lll_Glow:
                callallcolor();
                ll_Glow.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Glow.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Glow_Panel.setVisibility(View.VISIBLE);
                sub.setDuration(500);
                sub.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(sub);
                break;
            case R.id.lll_Lightness:
                callallcolor();
                ll_Lightness.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Lightness.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Lightness_Panel.setVisibility(View.VISIBLE);
                sub.setDuration(500);
                sub.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(sub);
                break;
            case R.id.lll_Vibrance:
                callallcolor();
                ll_Vibrance.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Vibrance.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_Vibrance_Panel.setVisibility(View.VISIBLE);
                sub.setDuration(500);
                sub.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(sub);
                break;
            case R.id.lll_RGB:
                callallcolor();
                ll_RGB.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_RGB.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                ll_RGB_Panel.setVisibility(View.VISIBLE);
                sub.setDuration(500);
                sub.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(sub);
                break;
        }
    }

    /**
     * Hides every panel so that the one the caller shows next is the only one visible.
     */
    private void hideAllPanels() {
        ll_Hue_Panel.setVisibility(View.GONE);
        ll_Saturation_Panel.setVisibility(View.GONE);
        ll_Bright_Panel.setVisibility(View.GONE);
        ll_Contrast_Panel.setVisibility(View.GONE);
        ll_Temp_Panel.setVisibility(View.GONE);
        ll_Glow_Panel.setVisibility(View.GONE);
        ll_Lightness_Panel.setVisibility(View.GONE);
        ll_Vibrance_Panel.setVisibility(View.GONE);
        ll_RGB_Panel.setVisibility(View.GONE);
    }

    /**
     * Paints every tool icon and label white. onClick calls this before highlighting the chosen
     * tool so only one tool appears selected.
     */
    private void callallcolor() {
        ll_RGB.setColorFilter(getResources().getColor(R.color.white));
        ll_Hue.setColorFilter(getResources().getColor(R.color.white));
        ll_Sat.setColorFilter(getResources().getColor(R.color.white));
        ll_Br.setColorFilter(getResources().getColor(R.color.white));
        ll_Cont.setColorFilter(getResources().getColor(R.color.white));
        ll_Temp.setColorFilter(getResources().getColor(R.color.white));
        ll_Glow.setColorFilter(getResources().getColor(R.color.white));
        ll_Vibrance.setColorFilter(getResources().getColor(R.color.white));
        ll_Lightness.setColorFilter(getResources().getColor(R.color.white));
        tv_Hue.setTextColor(getResources().getColor(R.color.white));
        tv_RGB.setTextColor(getResources().getColor(R.color.white));
        tv_Sat.setTextColor(getResources().getColor(R.color.white));
        tv_Br.setTextColor(getResources().getColor(R.color.white));
        tv_Cont.setTextColor(getResources().getColor(R.color.white));
        tv_Temp.setTextColor(getResources().getColor(R.color.white));
        tv_Glow.setTextColor(getResources().getColor(R.color.white));
        tv_Lightness.setTextColor(getResources().getColor(R.color.white));
        tv_Vibrance.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Renders the view and its children into a new ARGB_8888 bitmap of the view's current size.
     * Bitmap.createBitmap throws if the view has not been laid out yet, because its width or
     * height would be 0.
     */
    private Bitmap getbitmap(View v) {
        Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        v.draw(c);
        return bm;
    }

    /**
     * The order matters: each stage reads the bitmap field the stage before it produced, and on
     * the first run those fields are still null. The chain always starts from adjustbit1, so
     * slider moves do not compound. Each run creates eight new full-size bitmaps, two per stage.
     */
    private void Allseekcall() {
        callhugandsat();
        briandcont();
        glowpannal();
        lightbarpannel();
    }

    /**
     * Shared by all ten pipeline bars. Any progress change, from the user or from code, reruns the
     * whole chain, so every bar's current value is applied each time.
     */
    private class seekall implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Allseekcall();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Last pipeline stage: applies the RGB bars through a LightingColorFilter, then a lightness
     * offset through identityMatrix, and shows the result in the main image view.
     */
    private void lightbarpannel() {

        // Example: lightbar at 250 gives 250 + 100 - 300 = 50, so 50 is added to red, green and
        // blue. At the start value 200 the offset is 0.
        float offset = lightbar.getProgress() + 100 - 300;
        // Indices 4, 9 and 14 are the translation terms of the red, green and blue rows in a 4x5
        // colour matrix. Writing them changes the shared field for every later call.
        identityMatrix[4] = offset;
        identityMatrix[9] = offset;
        identityMatrix[14] = offset;
        seekR = redbar.getProgress();
        seekG = greenbar.getProgress();
        seekB = bluebar.getProgress();
        // Each bar runs 0..512 and changes nothing at 255. Up to 255 it is its channel's byte in
        // the multiply colour; the part above 255, scaled to 0..255, is its byte in the add colour,
        // so the channel rises to full at the bar's end.
        int ColorFilter = Color.rgb(Math.min(seekR, 255), Math.min(seekG, 255), Math.min(seekB, 255));
        // Example: redbar at 300 keeps red at full multiply 255 and adds (45 * 255) / 257 = 44 by
        // integer division. At 512 the add reaches 257 * 255 / 257 = 255.
        int add = Color.rgb(Math.max(seekR - 255, 0) * 255 / 257, Math.max(seekG - 255, 0) * 255 / 257,
                Math.min(Math.max(seekB - 255, 0) * 255 / 257 + 1, 255));

        // Sized from glowBitmap, so glowpannal must already have run in this pass.
        Bitmap ResultOfFirstFilter = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(),
                glowBitmap.getConfig());
        Canvas canvas = new Canvas(ResultOfFirstFilter);
        Paint paint = new Paint();
        // LightingColorFilter multiplies each channel by the matching byte / 255, then adds the add
        // colour's byte; its blue also keeps the 1 that it always added.
        paint.setColorFilter(new LightingColorFilter(ColorFilter, add));
        canvas.drawBitmap(glowBitmap, 0, 0, paint);
        lightnessBitmap = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(), glowBitmap.getConfig());
        canvas = new Canvas(lightnessBitmap);
        ColorMatrix colorMatrix = new ColorMatrix(identityMatrix);
        paint = new Paint();
        // This second draw uses identityMatrix, which carries the lightness offset on each
        // colour channel.
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(ResultOfFirstFilter, 0, 0, paint);
        // The view's temperature filter from tempseek still applies on top of this bitmap.
        adjust_iv_Original_Image.setImageBitmap(lightnessBitmap);
    }


    /**
     * Third stage: scales all three channels of brightContrastBitmap by the same gain and stores
     * the result in glowBitmap.
     */
    private void glowpannal() {
        // Example: glowbar at 0 gives 250 / 255 = 0.980, which darkens slightly, and at 50 gives
        // 300 / 255 = 1.176.
        int progress = glowbar.getProgress() + 250;
        ColorMatrix doColorMatrix = new ColorMatrix();
        float red = progress / 255f;
        float green = progress / 255f;
        float blue = progress / 255f;
        float[] mat = new float[]{
                red, 0, 0, 0, 0,
                0, green, 0, 0, 0,
                0, 0, blue, 0, 0,
                0, 0, 0, 1, 0
        };
        doColorMatrix.set(mat);
        Bitmap ResultOfFirstFilter = Bitmap.createBitmap(brightContrastBitmap.getWidth(), brightContrastBitmap.getHeight()
                , brightContrastBitmap.getConfig());
        Canvas canvas = new Canvas(ResultOfFirstFilter);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(doColorMatrix));
        canvas.drawBitmap(brightContrastBitmap, 0, 0, paint);
        // The second draw uses a default ColorMatrix, which is the identity, so it copies the
        // filtered pixels unchanged into glowBitmap.
        glowBitmap = Bitmap.createBitmap(brightContrastBitmap.getWidth(), brightContrastBitmap.getHeight(),
                brightContrastBitmap.getConfig());
        canvas = new Canvas(glowBitmap);
        ColorMatrix colorMatrix = new ColorMatrix();
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(ResultOfFirstFilter, 0, 0, paint);
    }

    /**
     * Second stage: applies contrast and brightness to hueSatBitmap and stores the result in
     * brightContrastBitmap.
     */
    private void briandcont() {
        // Each channel becomes contrast * c + bright. Contrast scales around 0, not mid-grey.
        // Example: contbar 50 and brightbar 80 give 1.5 * c + 15, so c = 100 becomes 165.
        float bright = brightbar.getProgress() - 65.0f;
        float progress = contbar.getProgress() / 100.0f;
        float contrast = 1.0f + progress;
        // Publishes the raw bar positions in the shared Glob fields on every pipeline run.
        Glob.brightProgress = brightbar.getProgress();
        Glob.contrastProgress = contbar.getProgress();
        colormatrix2 = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, bright,
                0, contrast, 0, 0, bright,
                0, 0, contrast, 0, bright,
                0, 0, 0, 1, 0
        });
        Bitmap ResultOfFirstFilter = Bitmap.createBitmap(hueSatBitmap.getWidth(), hueSatBitmap.getHeight(),
                hueSatBitmap.getConfig());
        Canvas canvas = new Canvas(ResultOfFirstFilter);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colormatrix2));
        canvas.drawBitmap(hueSatBitmap, 0, 0, paint);
        // As in glowpannal, this pass uses an identity matrix and only copies the filtered pixels.
        brightContrastBitmap = Bitmap.createBitmap(hueSatBitmap.getWidth(), hueSatBitmap.getHeight(),
                hueSatBitmap.getConfig());
        canvas = new Canvas(brightContrastBitmap);
        ColorMatrix colorMatrix = new ColorMatrix();
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(ResultOfFirstFilter, 0, 0, paint);
    }

    /**
     * First stage: builds one matrix from saturation, hue and vibrance and draws adjustbit1
     * through it into hueSatBitmap.
     */
    private void callhugandsat() {
        int progress = huebar.getProgress() - 225;
        int Vibranceint = Vibrancebar.getProgress();
        colormatrix1 = new ColorMatrix();
        float progress1 = satbar.getProgress() + 18;
        // setSaturation replaces the whole matrix, so it must come first. The hue and vibrance
        // matrices are then post-concatenated, which applies them after saturation, in that order.
        colormatrix1.setSaturation(progress1 / 256.0f);
        adjustHue(colormatrix1, progress);
        adjustvibration(colormatrix1, Vibranceint);
        // Reads the unmodified source bitmap, which is why every run starts from the original
        // pixels.
        Bitmap ResultOfFirstFilter = Bitmap.createBitmap(adjustbit1.getWidth(), adjustbit1.getHeight(), adjustbit1.getConfig());
        Canvas canvas = new Canvas(ResultOfFirstFilter);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colormatrix1));
        canvas.drawBitmap(adjustbit1, 0, 0, paint);
        // The second draw through a default ColorMatrix only copies the filtered pixels into
        // hueSatBitmap.
        hueSatBitmap = Bitmap.createBitmap(adjustbit1.getWidth(), adjustbit1.getHeight(), adjustbit1.getConfig());
        canvas = new Canvas(hueSatBitmap);
        ColorMatrix colorMatrix = new ColorMatrix();
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(ResultOfFirstFilter, 0, 0, paint);
    }

    /**
     * Builds a luminance-weighted saturation matrix and post-concatenates it onto the given
     * matrix. Value 1 gives the identity, 0 gives grey, and higher values strengthen colour while
     * greys keep their level.
     */
    public void adjustvibration(ColorMatrix matrix, float value) {
        // Example: a value of 2 gives invSat -1, so the red row is 1.7001, -0.587, -0.114. Pure
        // red (255, 0, 0) then gives red 433, clamped to 255, and green and blue of about -76,
        // clamped to 0. Grey 100 stays at about 99.9 because each row's weights sum to about 1.
        float invSat = 1.0f - value;
        float R = 0.2999f * invSat;
        float G = 0.587f * invSat;
        float B = invSat * 0.114f;
        // The array holds 25 values, but ColorMatrix is 4x5 and takes only the first 20: the three
        // colour rows and the alpha row that starts 0, 0, 0, 1. The trailing five are not used.
        float[] mat = new float[]{
                R + value, G, B, 0, 0,
                R, G + value, B, 0, 0,
                R, G, B + value, 0, 0, 0, 0, 0, 1, 0,
                0, 0, 0, 0, 1
        };
        ColorMatrix newm = new ColorMatrix(mat);
        // postConcat applies this matrix after whatever the given matrix already does.
        matrix.postConcat(newm);
    }

    /**
     * Rotates hue by the given number of degrees around the grey axis, using luminance weights,
     * and post-concatenates the rotation onto cm.
     */
    public void adjustHue(ColorMatrix cm, float value) {
        // Clamps to ±180 degrees, then converts to radians. For example, 225 becomes 180 degrees,
        // which is π.
        value = cleanValue(value, 180f) / 180f * (float) Math.PI;
        // At an angle of 0 the rotation would be the identity, so cm is left as it is.
        if (value == 0) {
            return;
        }
        float cosVal = (float) Math.cos(value);
        float sinVal = (float) Math.sin(value);
        // The three weights sum to 1.000, and each row's sine and cosine terms cancel, so every
        // row sums to 1 and greys keep their level for any angle.
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        // Example at 90 degrees (cos 0, sin 1): row 0 becomes 0, 0, 1, so the new red is the old
        // blue.
        float[] mat = new float[]{
                // 0
                lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal
                * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal
                * (1 - lumB), 0, 0,
                // 1
                lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal
                * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB)
                + sinVal * (-0.283f), 0, 0,
                // 2
                lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal
                * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal
                * (lumB), 0, 0,
                // 3
                0, 0, 0, 1, 0,
                // 4
                0, 0, 0, 0, 1};
        ColorMatrix newm = new ColorMatrix(mat);
        cm.postConcat(newm);
    }

    /**
     * Clamps principalValue into [-limitValue, limitValue]. For example, cleanValue(-200, 180)
     * returns -180.
     */
    private static float cleanValue(float principalValue, float limitValue) {
        return Math.min(limitValue, Math.max(-limitValue, principalValue));
    }

    /**
     * Starts as the identity. lightbarpannel overwrites its three translation terms on every run,
     * so after the first run it holds the latest lightness offset.
     */
    public float[] identityMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
}
