/*
 * Lets the user blend one of several overlay textures onto the shared EditingActivity.bit image
 * and writes a flattened result back. onCreate takes the bitmap, then Bind wires the views, fills
 * the horizontal list from overlayArrayList and shows an initial blend. Each tap decodes the
 * chosen entry's drawable, sets the static mode to that entry's PorterDuff mode, and recomposes
 * from the unchanged original through overlayimage, so effects never stack. Next draws
 * overlay_fl_Main into a new bitmap, trims its transparent border and stores it in
 * EditingActivity.bit before finishing; Back finishes without changing it.
 */
package torlerio.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import torlerio.dslrcamera.Adpter.OverlayAdpter;
import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.HorizontalListView;
import torlerio.dslrcamera.View.overlayModel;

public class OverLayActivity extends AppCompatActivity implements View.OnClickListener
{

    private ImageView overlay_Back,overlay_Next,iv_Overlay,overlay_iv_Original_Image,overlay_iv_Compare,overlay_iv_CompareImage;
    /**
     * OverlayBit is the untouched source kept for every recomposition; bit holds the most recently
     * decoded overlay texture.
     */
    private Bitmap OverlayBit,bit;
    private OverlayAdpter overlayadpter;
    private HorizontalListView grid_Overlay;
    private ArrayList overlaylist;
    /**
     * Static and read inside the static overlayimage, so it has to be assigned before each call;
     * it keeps its last value after this activity finishes.
     */
    public static PorterDuff.Mode mode;
    private FrameLayout overlay_fl_Main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_lay);
        // Read before Bind because Bind immediately composites with it; a null bitmap would fail
        // in overlayimage.
        OverlayBit = EditingActivity.bit;
        Bind();
    }

    private void Bind()
    {
        overlay_Back = findViewById(R.id.overlay_Back); overlay_Back.setOnClickListener(this);
        overlay_Next = findViewById(R.id.overlay_Next); overlay_Next.setOnClickListener(this);
        overlay_fl_Main = findViewById(R.id.overlay_fl_Main);

        iv_Overlay = findViewById(R.id.iv_Overlay);
        overlay_iv_Original_Image=findViewById(R.id.overlay_iv_Original_Image); overlay_iv_Original_Image.setImageBitmap(OverlayBit); overlay_iv_Original_Image.setOnClickListener(this);

        // Shows the image as it was on entry, since this activity only ever changes what
        // overlay_iv_Original_Image displays.
        overlay_iv_CompareImage= findViewById(R.id.overlay_iv_CompareImage);overlay_iv_CompareImage.setImageBitmap(EditingActivity.bit);
        // Same hold-to-compare behavior: consuming ACTION_DOWN lets the later ACTION_UP or
        // ACTION_CANCEL arrive and hide the image.
        overlay_iv_Compare = findViewById(R.id.overlay_iv_Compare); overlay_iv_Compare.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        overlay_iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        overlay_iv_CompareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        grid_Overlay = findViewById(R.id.grid_Overlay);
        // Fills overlaylist before the adapter receives it, so the adapter never gets null.
        overlayArrayList();
        overlayadpter = new OverlayAdpter(this,overlaylist);grid_Overlay.setAdapter(overlayadpter);
        grid_Overlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                overlayadpter.setSelected(i);
                overlayadpter.notifyDataSetChanged();
                // The list position indexes overlaylist, so the drawable and the mode below come
                // from the same entry.
                bit = BitmapFactory.decodeResource(getResources(),((overlayModel)overlaylist.get(i)).frame());
                // Set before overlayimage runs, because that method takes its blend mode from this
                // static field rather than from a parameter.
                mode = ((overlayModel)overlaylist.get(i)).overlaymode();
                // Always blends onto OverlayBit, never onto the currently shown result, so
                // switching from one overlay to another replaces the effect instead of layering
                // it.
                overlay_iv_Original_Image.setImageBitmap(overlayimage(OverlayBit,bit));
            }
        });
        // Mode and texture are set here before the first call so the screen starts with a valid
        // blend, matching the first list entry.
        mode= PorterDuff.Mode.OVERLAY;
        bit = BitmapFactory.decodeResource(getResources(), R.drawable.trans);overlay_iv_Original_Image.setImageBitmap(overlayimage(OverlayBit,bit));
    }

    /**
     * Produces a new bitmap with bmp1's size and config: bmp1 is drawn as-is, then bmp2, stretched
     * to the same size, is drawn on top through the current mode.
     */
    public static Bitmap overlayimage(Bitmap bmp1, Bitmap bmp2)
    {
        Bitmap bmOverlay=Bitmap.createBitmap(bmp1.getWidth(),bmp1.getHeight(),bmp1.getConfig());
        // Stretching without filtering means each overlay pixel lines up with a base pixel; a
        // 500x500 texture over a 1000x800 image is scaled to 1000x800, ignoring its aspect ratio.
        Bitmap bmp2_scaled=Bitmap.createScaledBitmap(bmp2, bmp1.getWidth(), bmp1.getHeight(), false);
        Canvas canvas = new Canvas(bmOverlay);
        Paint paint=new Paint();
        paint.setXfermode(new PorterDuffXfermode(mode));
        // The base is drawn with no paint first so the second draw has destination pixels for the
        // transfer mode to combine with.
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2_scaled, 0, 0, paint);
        return bmOverlay;
    }

    private void overlayArrayList()
    {
        // Each entry carries a thumbnail id, the drawable decoded on selection, and its blend
        // mode; list order is the on-screen order, and the first entry uses OVERLAY like the
        // initial state in Bind.
        overlaylist= new ArrayList<overlayModel>();
        overlaylist.add(new overlayModel(R.drawable.ic_panel_none,R.drawable.trans, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_17,R.drawable.overlay_17, PorterDuff.Mode.MULTIPLY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_18,R.drawable.overlay_18, PorterDuff.Mode.MULTIPLY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_19,R.drawable.overlay_19, PorterDuff.Mode.MULTIPLY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_20,R.drawable.overlay_20, PorterDuff.Mode.MULTIPLY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_21,R.drawable.overlay_21, PorterDuff.Mode.MULTIPLY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_22,R.drawable.overlay_22, PorterDuff.Mode.MULTIPLY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_1,R.drawable.overlay_1, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_2,R.drawable.overlay_2, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_3,R.drawable.overlay_3, PorterDuff.Mode.MULTIPLY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_4,R.drawable.overlay_4, PorterDuff.Mode.MULTIPLY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_5,R.drawable.overlay_5, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_6,R.drawable.overlay_6, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_8,R.drawable.overlay_8, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_9,R.drawable.overlay_9, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_10,R.drawable.overlay_10, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_11,R.drawable.overlay_11, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_12,R.drawable.overlay_12, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_13,R.drawable.overlay_13, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_14,R.drawable.overlay_14, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_15,R.drawable.overlay_15, PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_16,R.drawable.overlay_16, PorterDuff.Mode.OVERLAY));
    }

    /**
     * Draws the container at its laid-out size into an ARGB_8888 bitmap so transparent areas keep
     * alpha 0 for cropping; a view not yet laid out has zero size and createBitmap rejects it.
     */
    private Bitmap getbitmap(View view)
    {
        Bitmap bitmap= Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        view.draw(canvas);
        return CropBitmapTransparency(bitmap);
    }

    /**
     * Returns the smallest rectangle holding every pixel with alpha above 0, or null when there is
     * none. A 200x100 bitmap with visible pixels only at x 20..179 and y 0..99 crops to 160x100
     * starting at (20,0).
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
    {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The mask keeps only the top byte of the packed ARGB value, since the shift
                // sign-extends.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) // pixel is not 100% transparent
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
        // No visible pixel leaves max below min, so null is returned instead of a zero-size crop.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.overlay_Back: finish(); break;
            case R.id.overlay_Next:
            {
                // Stores the snapshot of overlay_fl_Main, which draws whatever that container
                // holds at this moment, not the last result of overlayimage directly.
                EditingActivity.bit = getbitmap(overlay_fl_Main);
                finish();
            }break;
        }
    }
}
