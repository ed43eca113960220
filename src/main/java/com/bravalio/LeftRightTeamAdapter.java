/*
 * Renders the team list by copying each LeftRightTeamModel's strings into a recycled
 * left_right_team_items row. The activity passes in the list it appends to and then calls
 * notifyDataSetChanged, so getCount and getView always read its current contents. A ViewHolder
 * kept in the row's tag saves repeated view lookups, and Tv9 colours the seventh text view instead
 * of being shown.
 */
package com.bravalio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lazyloading.ImageLoader;

public class LeftRightTeamAdapter extends BaseAdapter{
    Context context;
    List<LeftRightTeamModel> list_model;
    LeftRightTeamModel model;
    TextView  tv7;


    int  PICK_CONTACT;
    int CALL_PHONE;


    private LeftRightTeamModel prevSelectedJob;
    ImageLoader loader;
    Point p;
    public LeftRightTeamAdapter( Context context, List<LeftRightTeamModel> list_model){
        this.context=context;
        // Stores the caller's list itself, so rows the activity adds later are visible here
        // without a new adapter.
        this.list_model=list_model;


    }

    @Override
    public int getCount() {
        return list_model.size() ;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return  0;
    }

    @Override
    public Object getItem(int position) {
        return list_model.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = new ViewHolder();
        // A new row is inflated and its views looked up once, and the holder is stored as the tag;
        // a recycled row returns that stored holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.left_right_team_items, null);
            h.tv1=(TextView)convertView.findViewById(R.id.LeftRightTree_tv1);
             h.tv2=(TextView)convertView.findViewById(R.id.LeftRightTree_tv2);
           h.tv3=(TextView)convertView.findViewById(R.id.LeftRightTree_tv3);
            h.tv4=(TextView)convertView.findViewById(R.id.LeftRightTree_tv4);
            h.tv5=(TextView)convertView.findViewById(R.id.LeftRightTree_tv5);
            h.tv6=(TextView)convertView.findViewById(R.id.LeftRightTree_tv6);
            h.tv7=(TextView)convertView.findViewById(R.id.LeftRightTree_tv7);
            h.tv8=(TextView)convertView.findViewById(R.id.LeftRightTree_tv8);
            h.tv9=(TextView)convertView.findViewById(R.id.LeftRightTree_tv9);
            h.tv10=(TextView)convertView.findViewById(R.id.LeftRightTree_tv10);
            h.tv11=(TextView)convertView.findViewById(R.id.LeftRightTree_tv11);

            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        model = (LeftRightTeamModel) this.getItem(position);
        h.tv1.setTag(model);
        h.tv1.setText(list_model.get(position).getTv1());
        h.tv2.setText(list_model.get(position).getTv2());
        h.tv3.setText(list_model.get(position).getTv3());
        h.tv4.setText(list_model.get(position).getTv4());
        h.tv5.setText(list_model.get(position).getTv5());
        h.tv6.setText(list_model.get(position).getTv6());
        h.tv7.setText(list_model.get(position).getTv7());
        h.tv8.setText(list_model.get(position).getTv8());
        // Text views tv9 to tv11 show Tv10 to Tv12, one index apart, because Tv9 is used only for
        // the colour below.
        h.tv9.setText(list_model.get(position).getTv10());
        h.tv10.setText(list_model.get(position).getTv11());
        h.tv11.setText(list_model.get(position).getTv12());

        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a few colour names and
        // throws IllegalArgumentException otherwise. For example, "#FF0000" makes the text red.
        h.tv7.setTextColor(Color.parseColor(list_model.get(position).getTv9()));

        return convertView;
    }
    /**
     * Caches one row's text views, which are filled once when the row is inflated and reused when
     * it is recycled.
     */
    public class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView tv7;
        TextView tv8;
        TextView tv9;
        TextView tv10;
        TextView tv11;
    }
}
