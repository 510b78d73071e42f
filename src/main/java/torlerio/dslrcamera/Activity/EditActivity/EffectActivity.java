/*
 * Previews filters on the shared edit bitmap and commits the chosen look. onCreate reads
 * EditingActivity.bit. Bind finds the views and sets up hold-to-compare, and callIffact fills a
 * horizontal strip with 19 thumbnails whose click positions each map to one Effact method. Every
 * such method receives the preview ImageView. On Next the main frame is rendered into a new bitmap
 * that replaces EditingActivity.bit, while Back finishes and leaves it as it was.
 */
package torlerio.dslrcamera.Activity.EditActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import torlerio.dslrcamera.Activity.EditingActivity;
import torlerio.dslrcamera.Adpter.FilterAdpter;
import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.Effact;
import torlerio.dslrcamera.View.FilterModel;
import torlerio.dslrcamera.View.HorizontalListView;

public class EffectActivity extends AppCompatActivity implements View.OnClickListener {

    private HorizontalListView hvEffect;
    private FilterAdpter filteradpter;
    /**
     * One entry per strip position; its 19 items line up with cases 0 to 18 of the item-click
     * switch.
     */
    ArrayList<FilterModel> effactList;
    private FrameLayout fl_ListPanel, effact_fl_Main;
    private ImageView effact_iv_Original_Image, effact_iv_CompareImage, effact_iv_Compare, effact_Back, effact_Next;
    private Bitmap Effactbit, Effactbit1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        // Both fields take the same reference to the shared bitmap; Bind then shows it in the
        // preview.
        Effactbit1 = Effactbit = EditingActivity.bit;
        Bind();
        // Must run after Bind, where hvEffect is looked up; in the other order setAdapter would be
        // called on null.
        callIffact();
    }

    private void Bind() {

        effact_Back = findViewById(R.id.effact_Back);
        effact_Back.setOnClickListener(this);

        effact_Next = findViewById(R.id.effact_Next);
        effact_Next.setOnClickListener(this);

        effact_fl_Main = findViewById(R.id.effact_fl_Main);

        effact_iv_Original_Image = findViewById(R.id.effact_iv_Original_Image);
        // The preview that every Effact call receives; it starts out showing the shared bitmap.
        effact_iv_Original_Image.setImageBitmap(Effactbit);

        effact_iv_CompareImage = findViewById(R.id.effact_iv_CompareImage);
        // The overlay shows EditingActivity.bit, which stays the pre-filter image until Next
        // replaces it.
        effact_iv_CompareImage.setImageBitmap(EditingActivity.bit);

        effact_iv_Compare = findViewById(R.id.effact_iv_Compare);
        // Holding the compare button shows the overlay over the preview, and UP or CANCEL hides it
        // again. Only these actions are consumed; returning true on DOWN is what makes the later
        // UP arrive here.
        effact_iv_Compare.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        effact_iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        effact_iv_CompareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        hvEffect = findViewById(R.id.hvEffect);

    }

    /**
     * Builds the thumbnail list first, since the adapter is created from effactList, then attaches
     * the click handler that applies filters.
     */
    private void callIffact() {
        arrylistEffact();
        filteradpter = new FilterAdpter(this, effactList);
        hvEffect.setAdapter(filteradpter);
        hvEffect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position goes to the adapter, then notifyDataSetChanged makes the
                // strip rebind its rows.
                filteradpter.setSelected(position);
                filteradpter.notifyDataSetChanged();
                // Positions map to Effact methods by order, not by number. From position 3 the
                // method numbers jump: position 3 calls applyEffect4, position 7 calls
                // applyEffect9 and position 18 calls applyEffect22. Position 0 calls
                // applyEffectNone, and a position above 18 has no case and changes nothing.
                switch (position) {
                    case 0: {
                        Effact.applyEffectNone(effact_iv_Original_Image);
                        break;
                    }
                    case 1: {
                        Effact.applyEffect1(effact_iv_Original_Image);
                        break;
                    }
                    case 2: {
                        Effact.applyEffect2(effact_iv_Original_Image);
                        break;
                    }
                    case 3: {
                        Effact.applyEffect4(effact_iv_Original_Image);
                        break;
                    }
                    case 4: {
                        Effact.applyEffect5(effact_iv_Original_Image);
                        break;
                    }
                    case 5: {
                        Effact.applyEffect6(effact_iv_Original_Image);
                        break;
                    }
                    case 6: {
                        Effact.applyEffect7(effact_iv_Original_Image);
                        break;
                    }
                    case 7: {
                        Effact.applyEffect9(effact_iv_Original_Image);
                        break;
                    }
                    case 8: {
                        Effact.applyEffect11(effact_iv_Original_Image);
                        break;
                    }
                    case 9: {
                        Effact.applyEffect12(effact_iv_Original_Image);
                        break;
                    }
                    case 10: {
                        Effact.applyEffect14(effact_iv_Original_Image);
                        break;
                    }
                    case 11: {
                        Effact.applyEffect15(effact_iv_Original_Image);
                        break;
                    }
                    case 12: {
                        Effact.applyEffect16(effact_iv_Original_Image);
                        break;
                    }
                    case 13: {
                        Effact.applyEffect17(effact_iv_Original_Image);
                        break;
                    }
                    case 14: {
                        Effact.applyEffect18(effact_iv_Original_Image);
                        break;
                    }
                    case 15: {
                        Effact.applyEffect19(effact_iv_Original_Image);
                        break;
                    }
                    case 16: {
                        Effact.applyEffect20(effact_iv_Original_Image);
                        break;
                    }
                    case 17: {
                        Effact.applyEffect21(effact_iv_Original_Image);
                        break;
                    }
                    case 18: {
                        Effact.applyEffect22(effact_iv_Original_Image);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Adds 19 entries, all using the same flower drawable. The count decides which positions the
     * strip offers, so it must stay in step with the switch cases in callIffact.
     */
    private void arrylistEffact() {
        effactList = new ArrayList<>();
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Finishing without writing leaves EditingActivity.bit as it was before this screen,
            // whatever filter was previewed.
            case R.id.effact_Back:
                finish();
                break;

            case R.id.effact_Next:
                // Renders the main frame as currently shown, so the filtered preview becomes the
                // new shared bitmap.
                EditingActivity.bit = getbitmap(effact_fl_Main);
                finish();
                break;

        }

    }

    /**
     * Creates an ARGB_8888 bitmap matching the view's size and draws the view tree into it. A
     * 1080x1080 frame, for example, costs 4,665,600 bytes. The view must be laid out, as a zero
     * width or height makes createBitmap throw.
     */
    private Bitmap getbitmap(View view) {
        Bitmap CreateBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(CreateBitmap);
        view.draw(canvas);
        return CreateBitmap;
    }

}
