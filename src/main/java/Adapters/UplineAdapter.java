/*
 * Binds a list of UplineModal rows to an Android list, one row layout per item. getView inflates a
 * new row only when no recycled view is passed in, and stores the row's text views in a ViewHolder
 * kept as the view's tag. It then fills four text views from the model at that position. The
 * adapter keeps the caller's list object itself, so getCount and getView read whatever that list
 * holds at the time of each call.
 */
package Adapters;

import Modals.UplineModal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravalio.R;

import java.util.List;

import lazyloading.ImageLoader;

public class UplineAdapter extends BaseAdapter {
    Context context;
    List<UplineModal> list_model;
    UplineModal model;
    private UplineModal prevSelectedJob;
    ImageLoader loader;
    /**
     * Caches the row's text views so findViewById runs once per inflated row; getView assigns only
     * tv1 to tv4.
     */
    public class ViewHolder{
        TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
    }

    public UplineAdapter(Context context, List<UplineModal> list_model) {
        this.context = context;
        this.list_model = list_model;
    }

    @Override
    public int getCount() {
        return list_model.size();
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        return list_model.get(arg0);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means no recycled row is available, so the layout is inflated and a new
        // holder is attached as its tag; otherwise the holder is read back from the recycled
        // view's tag.
        if (view == null) {
            LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.upline_view_items, null);
            holder = new ViewHolder();

            holder.tv1 = (TextView) view.findViewById(R.id.upline_view_tv1);
            holder.tv2 = (TextView) view.findViewById(R.id.TransactionReport_tv2);
            holder.tv3 = (TextView) view.findViewById(R.id.TransactionReport_tv3);
            holder.tv4 = (TextView) view.findViewById(R.id.TransactionReport_tv4);

            view.setTag(holder);
        }else
        {
            holder=(ViewHolder)view.getTag();
        }

        model=(UplineModal)getItem(i);
        // The row's model is set as tv1's tag, so code holding that view can get back the row's
        // data.
        holder.tv1.setTag(model);
        holder.tv1.setText(list_model.get(i).getTv1());
        holder.tv2.setText(list_model.get(i).getTv2());
        holder.tv3.setText(list_model.get(i).getTv3());
        holder.tv4.setText(list_model.get(i).getTv4());
        return view;
    }
}
