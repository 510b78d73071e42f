/*
 * Lists app entries in an AdapterView, one row per link, each showing a name and an icon that
 * Glide loads from the icon string. The three lists are parallel: row i uses name i and icon i,
 * but the count comes from the link list, so the name and icon lists must be at least as long.
 * Rows are recycled through a ViewHolder kept in the view tag.
 */
package torlerio.dslrcamera.Adpter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import torlerio.dslrcamera.R;

public class AppList_Adapter extends BaseAdapter {

    private static LayoutInflater inflater;
    int width;

    ArrayList<String> dLink = new ArrayList<String>();
    ArrayList<String> dName = new ArrayList<String>();
    ArrayList<String> dIcon = new ArrayList<String>();
    SparseBooleanArray mSparseBooleanArray;
    private Activity activity;

    /**
     * The lists are stored by reference, so changes the caller makes show up after the adapter is
     * notified.
     */
    public AppList_Adapter(Activity a, ArrayList<String> link, ArrayList<String> icon, ArrayList<String> name) {
        activity = a;
        this.dLink = link;
        this.dName = name;
        this.dIcon = icon;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(this.dLink.size());
    }

    @Override
    public int getCount() {
        return dLink.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The width read here is never used for the row.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;

        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore, parent, false);
            holder = new ViewHolder();
            holder.imgIcon = convertView.findViewById(R.id.imglogo);
            holder.txtname = convertView.findViewById(R.id.txtname);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtname.setText(dName.get(position));
        // Selecting the TextView is what lets marquee ellipsizing scroll, if the layout uses it.
        holder.txtname.setSelected(true);
        // Glide shows the launcher icon until the image loads, then crops it to fill the view and
        // fades it in; loading into the holder's view replaces any earlier request on a recycled
        // row.
        Glide.with(activity).load(dIcon.get(position)).centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .crossFade()
                .into(holder.imgIcon);
        System.gc();
        return convertView;
    }

    static class ViewHolder {
        ImageView imgIcon;
        TextView txtname;
    }

}
