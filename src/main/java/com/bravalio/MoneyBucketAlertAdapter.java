/*
 * Lists MoneyBucketIncomeAlertModel entries as rows of shoping_income_items, filling four text
 * views from getTv11 to getTv14. getView reuses a recycled row and the ViewHolder kept in its tag,
 * so findViewById runs only when a row is first inflated. The adapter keeps the list it was given
 * and reads its current size and entries on each call.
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

public class MoneyBucketAlertAdapter extends BaseAdapter {

    Context context ;
    List<MoneyBucketIncomeAlertModel> list_model;
    MoneyBucketIncomeAlertModel model;
    ImageLoader loader;
    private MoneyBucketIncomeAlertModel prevSelectedJob = null;

    public MoneyBucketAlertAdapter(Context context, List<MoneyBucketIncomeAlertModel> list_model) {
        this.context = context;
        this.list_model = list_model;
    }

    @Override
    public int getCount() {
        return list_model.size();
    }

    @Override
    public Object getItem(int position) {
        return list_model.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView( final int position, View view, ViewGroup parent) {
        final ViewHolder holder ;

        if(view == null)
        {
            holder = new ViewHolder();
            // Inflating with a null parent ignores the layout parameters declared on the row's
            // root.
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shoping_income_items, null);
            holder.tv11 = (TextView) view.findViewById(R.id.DownlineDirect_tv11);
            holder.tv12 = (TextView) view.findViewById(R.id.DownlineDirect_tv12);
            holder.tv13 = (TextView) view.findViewById(R.id.DownlineDirect_tv13);
            holder.tv14 = (TextView) view.findViewById(R.id.DownlineDirect_tv14);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder)view.getTag();
        }
        // model is overwritten on each getView call and holds the last row bound. The tag on tv11
        // ties each row's view to its own model.
        model = (MoneyBucketIncomeAlertModel) getItem(position);
        holder.tv11.setTag(model);

        holder.tv11.setText(list_model.get(position).getTv11());
        holder.tv12.setText(list_model.get(position).getTv12());
        holder.tv13.setText(list_model.get(position).getTv13());
        holder.tv14.setText(list_model.get(position).getTv14());
        holder.tv11.setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View v) {

         }
        });
        return view;
    }

    public class ViewHolder
    {
        TextView tv11 ;
        TextView tv12 ;
        TextView tv13 ;
        TextView tv14 ;
    }

}
