/*
 * ListView adapter using the view-holder pattern. getView inflates a row once and caches its four
 * text views in a ViewHolder stored as the row's tag. Recycled rows are only rebound with new
 * text. getCount and getItem read list_model directly, with no copy.
 */
package com.bravalio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Binds DownlineDirectModel rows to downline_direct_items. It keeps the caller's list, so rows
 * added to it appear after notifyDataSetChanged.
 */
public class DownlineDirectAdapter extends BaseAdapter {
    Context context;
    List<DownlineDirectModel> list_model;

    public DownlineDirectAdapter(Context context, List<DownlineDirectModel> list_model) {
        this.context = context;
        this.list_model = list_model;
    }

    @Override
    public int getCount() {
        return list_model.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; BaseAdapter's hasStableIds default is false.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list_model.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        // Null when the ListView has no row to recycle; then the layout is inflated and its views
        // are looked up once.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout root's layout_ attributes are not applied
            // from the list.
            convertView = inflater.inflate(R.layout.downline_direct_items, null);
            h = new ViewHolder();
            h.tv11 = (TextView) convertView.findViewById(R.id.DownlineDirect_tv11);
            h.tv12 = (TextView) convertView.findViewById(R.id.DownlineDirect_tv12);
            h.tv21 = (TextView) convertView.findViewById(R.id.DownlineDirect_tv21);
            h.tv22 = (TextView) convertView.findViewById(R.id.DownlineDirect_tv22);
            convertView.setTag(h);
        } else {
            // A recycled row already carries its holder, which saves the findViewById calls.
            h = (ViewHolder) convertView.getTag();
        }
        DownlineDirectModel model = list_model.get(position);
        // All four are set on every bind, so a recycled row never keeps the previous item's text;
        // a null value shows as empty.
        h.tv11.setText(model.getTv11());
        h.tv12.setText(model.getTv12());
        h.tv21.setText(model.getTv21());
        h.tv22.setText(model.getTv22());
        return convertView;
    }

    public class ViewHolder {
        TextView tv11, tv12, tv21, tv22;
    }
}
