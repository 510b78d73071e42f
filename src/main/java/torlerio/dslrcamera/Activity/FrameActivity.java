/*
 * Lets the user pick a decorative frame for the shared EditingActivity.bit image and writes a
 * flattened result back. onCreate takes the bitmap and Bind wires the views: the main container is
 * sized to the bitmap, a press-and-hold button shows the unedited image, and the horizontal list
 * is filled from FrameArrayList. Tapping an item shows that entry's drawable in iv_Frame. Next
 * draws frame_fl_Main into a new bitmap, trims its transparent border and stores it in
 * EditingActivity.bit before finishing; Back finishes without touching it.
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
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import torlerio.dslrcamera.Adpter.FrameAdpter;
import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.FrameModel;
import torlerio.dslrcamera.View.HorizontalListView;

public class FrameActivity extends AppCompatActivity implements View.OnClickListener
{
    private ImageView frame_Back,frame_Next,iv_Frame,frame_iv_Original_Image,frame_iv_Compare,frame_iv_CompareImage;
    /**
     * The image being framed, read once from EditingActivity.bit in onCreate; Bind needs it for
     * sizing and display.
     */
    private Bitmap frameBit;
    private FrameAdpter frameadpter;
    private HorizontalListView grid_Frame;
    /**
     * Raw list whose elements are FrameModel instances; grid position i maps directly to index i
     * here.
     */
    private ArrayList framelist;
    private FrameLayout frame_fl_Main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // Must be set before Bind, because Bind reads frameBit's width and height and would throw
        // on a null bitmap.
        frameBit = EditingActivity.bit;
        Bind();
    }

    private void Bind()
    {
        frame_Back = findViewById(R.id.frame_Back); frame_Back.setOnClickListener(this);
        frame_Next = findViewById(R.id.frame_Next); frame_Next.setOnClickListener(this);
        // Gives the container the bitmap's pixel size, centered, so the snapshot taken on Next has
        // the image's dimensions. For a 1080x720 bitmap the container is 1080x720 regardless of
        // screen size.
        frame_fl_Main= findViewById(R.id.frame_fl_Main);frame_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(frameBit.getWidth(), frameBit.getHeight(), Gravity.CENTER));

        iv_Frame = findViewById(R.id.iv_Frame);
        frame_iv_Original_Image = findViewById(R.id.frame_iv_Original_Image); frame_iv_Original_Image.setImageBitmap(frameBit); frame_iv_Original_Image.setOnClickListener(this);

        // Both this view and frame_iv_Original_Image start from the same EditingActivity.bit, so
        // holding the compare button shows the image as it was on entry.
        frame_iv_CompareImage= findViewById(R.id.frame_iv_CompareImage);frame_iv_CompareImage.setImageBitmap(EditingActivity.bit);
        frame_iv_Compare = findViewById(R.id.frame_iv_Compare); frame_iv_Compare.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_DOWN by returning true is what lets this view receive the later
                // ACTION_UP or ACTION_CANCEL that hides the image again; without it the compare
                // image would stay visible.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        frame_iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        frame_iv_CompareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        grid_Frame = findViewById(R.id.grid_Frame);
        // Must run before the adapter is created, since the adapter is handed framelist and would
        // otherwise receive null.
        FrameArrayList();
        frameadpter = new FrameAdpter(this,framelist);grid_Frame.setAdapter(frameadpter);
        grid_Frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The adapter only redraws its rows after notifyDataSetChanged, so the highlight
                // moves to the tapped item only with both calls.
                frameadpter.setSelected(i);
                frameadpter.notifyDataSetChanged();
                // The list position is also the index into framelist, so item i in the strip
                // selects FrameModel i.
                iv_Frame.setImageResource(((FrameModel) framelist.get(i)).Frame());
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.frame_Back: finish(); break;
            case R.id.frame_Next:
            {
                // Captures what frame_fl_Main currently draws (its children, in layout order)
                // rather than frameBit, so the chosen frame is baked into the stored bitmap.
                EditingActivity.bit = getbitmap(frame_fl_Main);
                finish();
            }break;
        }
    }


    private Bitmap getbitmap(View view)
    {
        // Uses the laid-out size of the view; before layout getWidth and getHeight are 0 and
        // createBitmap rejects a zero size. ARGB_8888 keeps an alpha channel, which the crop step
        // relies on.
        Bitmap bitmap= Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        view.draw(canvas);
        return CropBitmapTransparency(bitmap);
    }

    /**
     * Scans every pixel to find the bounding box of pixels with alpha above 0 and returns only
     * that region. Example: in a 100x50 bitmap whose visible pixels span x 10..89 and y 5..44, the
     * result is the 80x40 region starting at (10,5).
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
    {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel returns packed ARGB, so alpha is the top byte; the mask is needed
                // because >> sign-extends. For 0x80FF0000 the shift gives 0xFFFFFF80, and & 255
                // leaves 128.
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
        // With no visible pixel the starting values survive (minX = width, maxX = -1), so max is
        // below min and null is returned instead of a zero-size crop.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    private void FrameArrayList()
    {
        // Order here is the order shown in the strip; each entry pairs two drawable ids, and the
        // second argument set decides nothing about position.
        framelist= new ArrayList<FrameModel>();
        framelist.add(new FrameModel(R.drawable.ic_panel_none,R.drawable.trans));
        framelist.add(new FrameModel(R.drawable.fs1,R.drawable.f1));
        framelist.add(new FrameModel(R.drawable.fs2,R.drawable.f2));
        framelist.add(new FrameModel(R.drawable.fs3,R.drawable.f3));
        framelist.add(new FrameModel(R.drawable.fs4,R.drawable.f4));
        framelist.add(new FrameModel(R.drawable.fs5,R.drawable.f5));
        framelist.add(new FrameModel(R.drawable.fs6,R.drawable.f6));
        framelist.add(new FrameModel(R.drawable.fs7,R.drawable.f7));
        framelist.add(new FrameModel(R.drawable.fs8,R.drawable.f8));
        framelist.add(new FrameModel(R.drawable.fs9,R.drawable.f9));
        framelist.add(new FrameModel(R.drawable.fs10,R.drawable.f10));
        framelist.add(new FrameModel(R.drawable.fs11,R.drawable.f11));
        framelist.add(new FrameModel(R.drawable.fs12,R.drawable.f12));
        framelist.add(new FrameModel(R.drawable.fs13,R.drawable.f13));
        framelist.add(new FrameModel(R.drawable.fs14,R.drawable.f14));
        framelist.add(new FrameModel(R.drawable.fs15,R.drawable.f15));
        framelist.add(new FrameModel(R.drawable.fs16,R.drawable.f16));
        framelist.add(new FrameModel(R.drawable.fs17,R.drawable.f17));
        framelist.add(new FrameModel(R.drawable.fs18,R.drawable.f18));
        framelist.add(new FrameModel(R.drawable.fs19,R.drawable.f19));
        framelist.add(new FrameModel(R.drawable.fs20,R.drawable.f20));
        framelist.add(new FrameModel(R.drawable.fs21,R.drawable.f21));
        framelist.add(new FrameModel(R.drawable.fs22,R.drawable.f22));
        framelist.add(new FrameModel(R.drawable.fs23,R.drawable.f23));
        framelist.add(new FrameModel(R.drawable.fs24,R.drawable.f24));
        framelist.add(new FrameModel(R.drawable.fs25,R.drawable.f25));
        framelist.add(new FrameModel(R.drawable.fs26,R.drawable.f26));
        framelist.add(new FrameModel(R.drawable.fs27,R.drawable.f27));
        framelist.add(new FrameModel(R.drawable.fs28,R.drawable.f28));
        framelist.add(new FrameModel(R.drawable.fs29,R.drawable.f29));
        framelist.add(new FrameModel(R.drawable.fs30,R.drawable.f30));
    }
}
