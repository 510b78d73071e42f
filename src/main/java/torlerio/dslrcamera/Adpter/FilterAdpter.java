/*
 * Feeds a list of filter thumbnails to an AdapterView. Each row decodes the model's drawable,
 * applies the effect chosen by its position through Effact, shows the matching name and highlights
 * the selected position. Only the position picks the effect and the name, so the model list must
 * follow the same order as the name array and the if-chain. setSelected just stores the index, and
 * the view reads it on the next bind.
 */
package torlerio.dslrcamera.Adpter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.Effact;
import torlerio.dslrcamera.View.FilterModel;

public class FilterAdpter extends BaseAdapter
{
    Context context;
    private LayoutInflater layoutInflater;
    ArrayList<FilterModel> filterModels;
    private  int selected;
    /**
     * Display names indexed by position; the 19 entries cover positions 0 to 18.
     */
    public String[] name = {"Original","Greyscale", "Sepia", "Bloom", "Kakao", "Old", "Moon", "Night", "Gold", "Blue", "Charm", "Happy", "Candy", "Smoky", "Green", "Toon","Moonrise", "Midnight", "Punch"};

    public  FilterAdpter(Context context, ArrayList<FilterModel> filterModels)
    {
        this.context=context;
        this.filterModels=filterModels;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount()
    {
        return  filterModels.size();
    }

    @Override
    public Object getItem(int position)
    {
        return filterModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        View v=convertView;
        if(v==null)
        {
            // With a null parent, the layout_width and layout_height on the item's root element
            // are not applied.
            v=layoutInflater.inflate(R.layout.item_filter,null);
        }
        ImageView imgTheme = v.findViewById(R.id.img_theme);
        TextView text = v.findViewById(R.id.txt_name);
        FrameLayout layout= v.findViewById(R.id.layLinear);

        // The thumbnail is decoded from the model's resource id on every bind, recycled rows
        // included, so each row shows its own drawable before the effect is set.
        imgTheme.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), filterModels.get(position).FilterId()));
        // Each position from 0 to 18 calls one Effact method and sets the name at the same index;
        // for any higher position this code sets neither the effect nor the text.
        if (position == 0)
        {Effact.applyEffectNone(imgTheme);text.setText(name[0]);}
        if (position == 1)
        {Effact.applyEffect1 (imgTheme);text.setText(name[1]);}
        if (position == 2)
        {Effact.applyEffect2(imgTheme); text.setText(name[2]);}
        if (position == 3)
        {Effact.applyEffect4(imgTheme); text.setText(name[3]);}
        if (position == 4)
        {Effact.applyEffect5(imgTheme); text.setText(name[4]);}
        if (position== 5)
        {Effact.applyEffect6(imgTheme); text.setText(name[5]);}
        if (position == 6)
        {Effact.applyEffect7(imgTheme);text.setText(name[6]);}
        if (position == 7)
        {Effact.applyEffect9 (imgTheme);text.setText(name[7]);}
        if (position == 8)
        {Effact.applyEffect11(imgTheme); text.setText(name[8]);}
        if (position == 9)
        {Effact.applyEffect12(imgTheme); text.setText(name[9]);}
        if (position == 10)
        {Effact.applyEffect14 (imgTheme);text.setText(name[10]);}
        if (position == 11)
        {Effact.applyEffect15(imgTheme); text.setText(name[11]);}
        if (position == 12)
        {Effact.applyEffect16(imgTheme); text.setText(name[12]);}
        if (position == 13)
        {Effact.applyEffect17 (imgTheme);text.setText(name[13]);}
        if (position == 14)
        {Effact.applyEffect18(imgTheme); text.setText(name[14]);}
        if (position == 15)
        {Effact.applyEffect19(imgTheme); text.setText(name[15]);}
        if (position == 16)
        {Effact.applyEffect20 (imgTheme);text.setText(name[16]);}
        if (position == 17)
        {Effact.applyEffect21(imgTheme); text.setText(name[17]);}
        if (position == 18)
        {Effact.applyEffect22(imgTheme); text.setText(name[18]);}
        // selected starts at 0, so the first item is highlighted until setSelected is called; the
        // caller must refresh the list for a change to show.
        if (position == selected)
            layout.setBackgroundColor(context.getResources().getColor(R.color.custom_main));
        else
            layout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

        return v;
    }

    /**
     * Any int is accepted; an index outside the list highlights no row.
     */
    public void setSelected(int pos)
    {
        selected=pos;
    }

}
