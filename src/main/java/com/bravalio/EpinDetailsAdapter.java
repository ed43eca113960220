/*
 * Renders a list of EpinDetailsModel objects into epin_details_item rows with seven TextViews. Row
 * views are recycled, and the ViewHolder stored in each view's tag saves repeated view lookups.
 * The list is held by reference, so callers change it and then call notifyDataSetChanged.
 */
package com.bravalio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lazyloading.ImageLoader;

/**
 * Adapter for e-pin detail list rows
 *
 */
public class EpinDetailsAdapter extends BaseAdapter {

    Context context;
    List<EpinDetailsModel> list_model;
    /**
     * Reassigned on every getView call; it holds the model of the row bound most recently.
     */
    EpinDetailsModel model;
    ImageLoader loader;
    private EpinDetailsModel prevSelectedJob;

    public EpinDetailsAdapter(Context context, List<EpinDetailsModel> list_model) {
        this.context = context;
        this.list_model = list_model;
    }

    @Override
    public int getCount() {
        return list_model.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list_model.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is allocated on each call but replaced by the stored one when a view is
        // recycled.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root layout parameters from the item XML are
            // not applied.
            convertView = inflater.inflate(R.layout.epin_details_item, null);

            holder.tv1 = (TextView) convertView.findViewById(R.id.EpinDetails_tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.EpinDetails_tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.EpinDetails_tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.EpinDetails_tv4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.EpinDetails_tv5);
            holder.tv6 = (TextView) convertView.findViewById(R.id.EpinDetails_tv6);
            holder.tv7 = (TextView) convertView.findViewById(R.id.EpinDetails_tv7);

            // Storing the holder in the tag lets recycled views skip the seven findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        model = (EpinDetailsModel) getItem(position);

        // tv1 carries the row's model as its tag, replacing any model left from the view's
        // previous row.
        holder.tv1.setTag(model);

        holder.tv1.setText(list_model.get(position).getTv1());
        holder.tv2.setText(list_model.get(position).getTv2());
        holder.tv3.setText(list_model.get(position).getTv3());
        holder.tv4.setText(list_model.get(position).getTv4());
        holder.tv5.setText(list_model.get(position).getTv5());
        holder.tv6.setText(list_model.get(position).getTv6());
        holder.tv7.setText(list_model.get(position).getTv7());

        // Both branches set white, so tv4's colour is the same whether or not its text is "CR".
        if (holder.tv4.getText().toString().equalsIgnoreCase("CR")) {
            holder.tv4.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv4.setTextColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    /**
     * Caches one row's seven TextViews; the inflate branch fills all seven fields.
     */
    public class ViewHolder {
        TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    }
}
