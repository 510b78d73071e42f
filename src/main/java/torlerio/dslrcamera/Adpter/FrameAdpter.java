/*
 * Shows frame thumbnails in an AdapterView, decoding each FrameModel's thumbnail resource on every
 * bind and marking the selected position with the main custom color. Rows reuse views through a
 * ViewHolder kept in the tag, and the selection is only an index held by this adapter.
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

import torlerio.dslrcamera.R;
import torlerio.dslrcamera.View.FrameModel;

public class FrameAdpter extends BaseAdapter {

    private static LayoutInflater inflater;
    Context context;
    /**
     * Raw list; getView casts each element to FrameModel, so any other element type throws
     * ClassCastException.
     */
    ArrayList arrayList;
    private int selected;
    public FrameAdpter(Context context, ArrayList arrayList) {
        this.context=context;
        this.arrayList=arrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the index only; rows show the change after the adapter is refreshed. The default of 0
     * highlights the first item.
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
        FrameAdpter.ViewHolder holder;
        if (convertView == null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.item_overlay, parent, false);
            holder = new FrameAdpter.ViewHolder();
            holder.img_editing = convertView.findViewById(R.id.overlay_img);
            holder.fl_Main= convertView.findViewById(R.id.ll_main);
            convertView.setTag(holder);
        } else {
            holder = (FrameAdpter.ViewHolder) convertView.getTag();
        }
        holder.img_editing.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), ((FrameModel)arrayList.get(position)).Thum()));

        if (selected== position)
        {

            holder.fl_Main.setBackgroundResource(R.color.custom_main);
        }else
        {
            // Resource 0 clears the background, which a recycled row may still carry from an
            // earlier highlighted position.
            holder.fl_Main.setBackgroundResource(0);
        }
        return convertView;
    }

    static class ViewHolder {
        LinearLayout fl_Main;
        ImageView img_editing;
    }
}
