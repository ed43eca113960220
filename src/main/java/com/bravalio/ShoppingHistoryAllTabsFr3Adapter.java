package com.bravalio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Binds each ShoppingHistoryAllTabsFr3Model to a row of six text views, using the first tab's item
 * layout and ids.
 */
public class ShoppingHistoryAllTabsFr3Adapter extends BaseAdapter {

    List<ShoppingHistoryAllTabsFr3Model> list_model;
    Context context;

    ShoppingHistoryAllTabsFr3Model model;

    public ShoppingHistoryAllTabsFr3Adapter(Context context, List<ShoppingHistoryAllTabsFr3Model> list_model) {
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

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder {
        TextView tv11, tv12, tv21, tv22, tv31, tv32;

    }

    /**
     * A new row inflates the layout and stores its view lookups as the tag. A recycled row reuses
     * that tag, so setTag has to stay in the inflate branch.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.shoppinghistoryalltabsfr1_items, null);
            holder.tv11 = (TextView) view.findViewById(R.id.ShoppingHistoryAllTabsFr1_tv11);
            holder.tv12 = (TextView) view.findViewById(R.id.ShoppingHistoryAllTabsFr1_tv12);
            holder.tv21 = (TextView) view.findViewById(R.id.ShoppingHistoryAllTabsFr1_tv21);
            holder.tv22 = (TextView) view.findViewById(R.id.ShoppingHistoryAllTabsFr1_tv22);
            holder.tv31 = (TextView) view.findViewById(R.id.ShoppingHistoryAllTabsFr1_tv31);
            holder.tv32 = (TextView) view.findViewById(R.id.ShoppingHistoryAllTabsFr1_tv32);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        model = (ShoppingHistoryAllTabsFr3Model) getItem(position);
        holder.tv11.setText(list_model.get(position).getTv11());
        holder.tv12.setText(list_model.get(position).getTv12());
        holder.tv21.setText(list_model.get(position).getTv21());
        holder.tv22.setText(list_model.get(position).getTv22());
        holder.tv31.setText(list_model.get(position).getTv31());
        holder.tv32.setText(list_model.get(position).getTv32());
        return view;
    }
}
