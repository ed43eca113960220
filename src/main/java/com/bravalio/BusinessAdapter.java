/*
 * Binds a list of BusinessModel items to rows inflated from promote_listitems and shows each
 * item's language string. A tap on the row layout or on the title opens Languages with that item's
 * language id. A ViewHolder kept in each row's tag avoids repeated view lookups. The adapter keeps
 * the caller's list by reference, so the caller adds items to that list and then calls
 * notifyDataSetChanged.
 */
package com.bravalio;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import lazyloading.ImageLoader;

public class BusinessAdapter extends BaseAdapter{
	List<BusinessModel> list_model;
	Context context;
	
	ImageLoader loader;

	public BusinessAdapter(Context cntx,List<BusinessModel> model)
	{
		this.context = cntx;
		this.list_model = model;
		
		
	}
	@Override
	public int getCount() {
		return list_model.size();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so click handlers must look up items by position, not by id.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list_model.get(position);
	}
	
	public class ViewHolder{
		TextView appTitle;
		RelativeLayout layout;
		
		
		
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		    // A new holder is built on every call but is only kept when a row is inflated; on a
		    // recycled row it is replaced by the holder stored in the tag.
		    ViewHolder holder = new ViewHolder();
		    if(convertView==null)
		    {
		        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        convertView = inflater.inflate(R.layout.promote_listitems, null);
		        holder.appTitle = (TextView)convertView.findViewById(R.id.contentTitle);
		        holder.layout = (RelativeLayout) convertView.findViewById(R.id.titleLayout);
		        
		        
		        
		        // Storing the holder in the tag lets recycled rows skip findViewById.
		        convertView.setTag(holder);
		    }
		    else
		    {
		        holder = (ViewHolder)convertView.getTag();
		    }
		    holder.appTitle.setText(list_model.get(position).getLanguageStr());
		  
		    
		    // Listeners are set again on every bind so that a recycled row opens the item at its
		    // current position, not the one it first showed.
		    holder.layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Log.i("In", "On Item");
					String categoryId=list_model.get(position).getLanguageId(); 
				    
					Intent i = new Intent(context, Languages.class);
					// Appending "" turns a null id into the text "null" rather than a null extra.
					i.putExtra("languageId", categoryId+"");
							         
							         
					context.startActivity(i);
				} 
			});
		    
		    holder.appTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					Log.i("In", "On Item");
					String categoryId=list_model.get(position).getLanguageId(); 
					Intent i = new Intent(context, Languages.class);
					i.putExtra("languageId", categoryId+"");

					
					context.startActivity(i);
					
				}
			});

		    return convertView;
	} 

}
