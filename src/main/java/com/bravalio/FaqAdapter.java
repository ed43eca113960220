/*
 * Binds FaqModel questions and answers to recycled rows of R.layout.faqitems, and shows or hides
 * each answer according to the model's selected flag. Taps are handled on the question view, which
 * carries its model as a tag. The listener flips that model's flag, clears the model tapped before
 * it and redraws the whole list.
 */
package com.bravalio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import lazyloading.ImageLoader;

/**
 * Adapter for FAQ rows. A tapped row shows its answer, and at most one answer shows at a time
 * because tapping another row hides the previous one.
 */
public class FaqAdapter extends BaseAdapter {


    /**
     * The model whose question was tapped last. Its flag is cleared when a different row is
     * tapped.
     */
    private FaqModel prevSelectedJob;
    Context context;
    FaqModel model;
    ImageLoader loader;
    /**
     * The same list object the caller passes in. The adapter reads it live, so the caller's
     * additions appear after notifyDataSetChanged.
     */
    List<FaqModel> list_model;
    public FaqAdapter(Context context,List<FaqModel> list_model) {
        this.context=context;
        this.list_model=list_model;
    }

    public class ViewHolder{

        TextView question,answer;
        View viewtoHide;
        LinearLayout layout;

    }
    @Override
    public int getCount() {
        return list_model.size();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return list_model.get(i);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Its subviews are looked up
        // once and kept in a ViewHolder stored as the row's tag.
        if(view==null){

            LayoutInflater inflater =(LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.faqitems, null);

            holder = new ViewHolder();

            holder.question = (TextView) view.findViewById(R.id.question);
            holder.answer=(TextView)view.findViewById(R.id.answer);
            holder.layout=(LinearLayout) view.findViewById(R.id.answerLayout);
            holder.viewtoHide=view.findViewById(R.id.viewtoHide);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        model = (FaqModel) getItem(i);
        // The tag lets the click listener read the model bound to this row now, not one left from
        // an earlier use of the recycled view.
        holder.question.setTag(model);

        holder.question.setText(list_model.get(i).getQuestion());
        holder.answer.setText(list_model.get(i).getAnswer());

        // Selection lives on the model, not the view, so it survives recycling. Only a selected
        // model has its answer layout and viewtoHide VISIBLE.
        if(model.isSelected()){
            holder.layout.setVisibility(View.VISIBLE);
            holder.viewtoHide.setVisibility(View.VISIBLE);
        } else {
            holder.layout.setVisibility(View.GONE);
            holder.viewtoHide.setVisibility(View.GONE);
        }

        holder.question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FaqModel model=(FaqModel) view.getTag();
                if(model.isSelected()){
                    model.setSelected(false);
                }else{
                    model.setSelected(true);
                }
                // Example: tapping A selects A; tapping B selects B and clears A; tapping B again
                // clears B, which leaves every answer hidden.
                if(prevSelectedJob!=null && prevSelectedJob!=model && prevSelectedJob.isSelected()){
                    prevSelectedJob.setSelected(false);
                }
                prevSelectedJob = model;
                notifyDataSetChanged();
            }
        });


        return view;
    }
}
