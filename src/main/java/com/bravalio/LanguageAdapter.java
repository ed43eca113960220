/*
 * Backs a ListView with a list of LanguagesModel entries. Each row shows the entry's image via
 * ImageLoader, plus its title and name. The adapter keeps the caller's list rather than a copy, so
 * entries the caller appends show up after notifyDataSetChanged.
 */
package com.bravalio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lazyloading.ImageLoader;

public class LanguageAdapter extends BaseAdapter{
   Context context;
   List<LanguagesModel> list_model;
   ImageLoader loader;
   
	public LanguageAdapter(Context ctx,List<LanguagesModel> list){
		
		this.context=ctx;
		this.list_model=list;
	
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
		// Every row reports id 0, so callers look up the row's model by position instead.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
	
			// New rows inflate languagesitem and cache its three child views in the tag. Recycled
			// rows reuse that holder instead of searching the views again.
			if(convertView==null)
			{
				LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.languagesitem,null);
				
				
				holder.categoryImage=(ImageView)convertView.findViewById(R.id.categoryImage);
				holder.categoryName=(TextView)convertView.findViewById(R.id.categoryName);
				holder.categoryTitle=(TextView)convertView.findViewById(R.id.categoryTitle);
				
				
				convertView.setTag(holder);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			
			}
			// A new ImageLoader is built on every call and replaces the field.
			loader=new ImageLoader(context);
			loader.DisplayImage(list_model.get(position).getCategoryImagePath(), holder.categoryImage);
			holder.categoryTitle.setText(list_model.get(position).getCategoryTitle());
			holder.categoryName.setText(list_model.get(position).getCategoryName());
			
		return convertView;
	}

    public class ViewHolder{
    	ImageView categoryImage;
    	TextView categoryTitle;
    	TextView categoryName;
    
    }
}
