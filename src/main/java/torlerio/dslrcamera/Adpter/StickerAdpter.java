/*
 * Fills a grid with sticker cells. Each cell is sized to a quarter of the screen width, loads its
 * StickeModel image with Picasso and shows a selection mark when the model reports itself
 * selected. Unlike the other adapters, this one keeps the selection state in the models, so the
 * caller changes a model's flag and then refreshes the adapter.
 */
package torlerio.dslrcamera.Adpter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import torlerio.dslrcamera.Activity.StickeModel;
import torlerio.dslrcamera.R;

public class StickerAdpter extends BaseAdapter {

    Context context;
    ArrayList arrayList;
    private static LayoutInflater inflater;
    private int screenWidth;

    public StickerAdpter(Context context, ArrayList arrayList) {
        this.context = context;
        this.arrayList = arrayList;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sticker_grid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.fl_Main = convertView.findViewById(R.id.fl_Main);
            viewHolder.iv_Sticker = convertView.findViewById(R.id.iv_Sticker);
            viewHolder.iv_Selected = convertView.findViewById(R.id.iv_Selected);
            // The size is set only when a cell is inflated, so recycled cells keep the size they
            // were created with; a screen 1080 pixels wide, for example, gives 270 by 270 cells.
            viewHolder.fl_Main.setLayoutParams(new FrameLayout.LayoutParams(screenWidth / 4, screenWidth / 4));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Picasso loads from whatever getImage returns and replaces any pending load on the same
        // view when a cell is recycled.
        Picasso.with(context).load(((StickeModel) arrayList.get(position)).getImage()).into(viewHolder.iv_Sticker);

        // Both branches set the visibility, so a recycled cell never keeps the mark of its
        // previous item.
        if (((StickeModel) arrayList.get(position)).isSelected()) {
            viewHolder.iv_Selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_Selected.setVisibility(View.GONE);
        }
        System.gc();
            return convertView;


    }

    private class ViewHolder {
        FrameLayout fl_Main;
        ImageView iv_Sticker;
        ImageView iv_Selected;
    }
}
