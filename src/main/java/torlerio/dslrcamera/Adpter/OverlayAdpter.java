/*
 * Backs the overlay picker. Each row decodes an overlayModel's thumbnail resource into the
 * item_overlay layout and highlights the stored selected index. Views are reused through a
 * ViewHolder kept in the view tag. The selection lives only in this adapter and stays 0 until
 * setSelected changes it.
 */
package torlerio.dslrcamera.Adpter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import torlerio.dslrcamera.Activity.OverLayActivity;
import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.overlayModel;

public class OverlayAdpter extends BaseAdapter {
    Context context;
    /**
     * Raw list whose elements getView casts to overlayModel; any other element type throws
     * ClassCastException.
     */
    ArrayList arrayList;
    private static LayoutInflater inflater;
    private int selected;

    public OverlayAdpter(OverLayActivity activity, ArrayList arrayList) {
        this.context = activity;
        this.arrayList = arrayList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does not refresh the list itself; visible rows keep their old highlight until the adapter is
     * notified.
     */
    public void setSelected(int selected) {
        this.selected = selected;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OverlayAdpter.ViewHolder holder;
        if (convertView == null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.item_overlay, parent, false);
            holder = new OverlayAdpter.ViewHolder();
            holder.img_editing = convertView.findViewById(R.id.overlay_img);
            holder.fl_Main= convertView.findViewById(R.id.ll_main);
            convertView.setTag(holder);
        } else {
            holder = (OverlayAdpter.ViewHolder) convertView.getTag();
        }
        // Decoded on every bind from the resource id that thum() returns.
        holder.img_editing.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), ((overlayModel)arrayList.get(position)).thum()));

        if (selected== position)
        {

            holder.fl_Main.setBackgroundResource(R.color.custom_main);
        }else
        {
            // Clearing with resource 0 removes a highlight left on a recycled row.
            holder.fl_Main.setBackgroundResource(0);
        }
        return convertView;
    }

    static class ViewHolder {
        LinearLayout fl_Main;
        ImageView img_editing;
    }
}
