/*
 * Feeds a list view with TransationModel rows, putting each model's four text values into four
 * text fields of a row layout. Recycled rows are reused through a ViewHolder kept in the view's
 * tag.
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

public class TransactionAdapter extends BaseAdapter
{
    Context context;
    ImageLoader loader;
    private TransationModel prevSelectedJob;
    List<TransationModel> list_model;
    TransationModel model;

    public TransactionAdapter(Context context, List<TransationModel> list_model)
    {
        this.context = context;
        // Keeps the caller's list reference rather than a copy, so changes to that list appear
        // once the adapter is told its data changed.
        this.list_model = list_model;

    }
    @Override
    public int getCount()
    {
        return this.list_model.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list_model.get(position);
    }

    @Override
    public long getItemId(int arg0)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new holder is made on every call, but it is replaced by the tagged holder when a row
        // is recycled.
        ViewHolder holder = new ViewHolder();
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.transation_summary_team_items, null);



            holder.tv1 = (TextView) convertView.findViewById(R.id.TransactionReport_tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.TransactionReport_tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.TransactionReport_tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.TransactionReport_tv4);


            // The tag lets a recycled row skip the four findViewById lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        model = (TransationModel) getItem(position);
        holder.tv1.setTag(model);

        holder.tv1.setText(list_model.get(position).getTv1());
        holder.tv2.setText(list_model.get(position).getTv2());
        holder.tv3.setText(list_model.get(position).getTv3());
        holder.tv4.setText(list_model.get(position).getTv4());
        return convertView;
    }

    /**
     * getView sets only tv1 to tv4; the other four fields stay null.
     */
    public class ViewHolder {
        TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8;


    }

}
