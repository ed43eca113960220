/*
 * Renders each BankRequestDetailsModel as a list row of four text views. It reads straight from
 * the list it was given, so changes the activity makes show after notifyDataSetChanged. Rows are
 * recycled through a ViewHolder stored in the view's tag, so findViewById runs only when a row is
 * first inflated.
 */
package com.bravalio;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lazyloading.ImageLoader;

public class BankRequestDetailsAdapter extends BaseAdapter  {
    Context context;
    ImageLoader loader;
    List<BankRequestDetailsModel> list_model;
    BankRequestDetailsModel model;
    private BankRequestDetailsModel prevSelectedJob;

    public BankRequestDetailsAdapter(Context context,List<BankRequestDetailsModel> list_model){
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
        // Every row reports id 0, so nothing here tells rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        if(view==null)
        {
            //inflate the layout
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.bank_request_details_item, null);

            holder.tv11=(TextView) view.findViewById(R.id.BankRequestDetails_tv11);
            holder.tv12=(TextView) view.findViewById(R.id.BankRequestDetails_tv12);
            holder.tv21=(TextView) view.findViewById(R.id.BankRequestDetails_tv21);
            holder.tv22=(TextView)view.findViewById(R.id.BankRequestDetails_tv22);

            view.setTag(holder);
        }
        else{
            // A recycled row keeps its holder in the tag, so only the texts are rewritten.
            holder = (ViewHolder) view.getTag();
        }

        model = (BankRequestDetailsModel)getItem(position);
        // The row's model is attached as the tag of the first text view.
        holder.tv11.setTag(model);

        holder.tv11.setText(list_model.get(position).getTv11());
        holder.tv12.setText(list_model.get(position).getTv12());
        holder.tv21.setText(list_model.get(position).getTv21());
        holder.tv22.setText(list_model.get(position).getTv22());

        return view;
    }
    public class ViewHolder{
        TextView tv11,tv12,tv21,tv22;
    }
}
