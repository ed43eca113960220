/*
 * Binds a list of CategoryModel items to rows inflated from promote_listitems and shows each
 * item's title. A tap on the title or on the row layout sends an ACTION_VIEW intent with the
 * item's file path parsed as a URI, so the system picks an app to open it. A ViewHolder stored in
 * each row's tag avoids repeated view lookups.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import lazyloading.ImageLoader;

public class CategoryAdapter extends BaseAdapter{
	List<CategoryModel> list_model;
	Context context;
	
	ImageLoader loader;
	private ProgressDialog pDialog;
	/**
	 * Shared by every row and overwritten on each tap, so it holds the path of the last item
	 * tapped.
	 */
	String filePath = "";
	

	public CategoryAdapter(Context cntx,List<CategoryModel> model)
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
		// Every row reports id 0, so items must be found by position.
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
		    ViewHolder holder = new ViewHolder();
		    if(convertView==null)
		    {
		        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        convertView = inflater.inflate(R.layout.promote_listitems, null);
		        holder.appTitle = (TextView)convertView.findViewById(R.id.contentTitle);
		        holder.layout = (RelativeLayout) convertView.findViewById(R.id.titleLayout);
		        
		        
		        
		        // Storing the holder lets a recycled row reuse its looked-up views.
		        convertView.setTag(holder);
		    }
		    else
		    {
		        holder = (ViewHolder)convertView.getTag();
		    }
		    holder.appTitle.setText(list_model.get(position).getTitle());
		    // Listeners are set again on every bind so that a recycled row opens the item at its
		    // current position.
		    holder.appTitle.setOnClickListener(new View.OnClickListener() {

				
				@Override
				public void onClick(View v) {
					
					
					filePath = list_model.get(position).getFilePath();
					String url = filePath;
					Intent i = new Intent(Intent.ACTION_VIEW);
					// Uri.parse accepts any text, including an empty path. If no installed app can
					// handle the result, startActivity throws ActivityNotFoundException.
					i.setData(Uri.parse(url));
					context.startActivity(i);
				} 
			});
		    
		    
		    holder.layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
				  filePath = list_model.get(position).getFilePath();
				  String url = filePath;
				  Intent i = new Intent(Intent.ACTION_VIEW);
				  i.setData(Uri.parse(url));
				  context.startActivity(i);
					
				}
			});

		    return convertView;
	} 

	
}
