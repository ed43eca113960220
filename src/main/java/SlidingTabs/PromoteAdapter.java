/*
 * Lists PromoteModel titles in promote_listitems rows, reusing inflated rows through a ViewHolder
 * tag. Tapping either the title text or its surrounding layout stores that row's title and data in
 * preferences, then opens the Share activity.
 */
package SlidingTabs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravalio.Common;
import com.bravalio.R;
import com.bravalio.Share;

import java.util.List;

import lazyloading.ImageLoader;

public class PromoteAdapter extends BaseAdapter {
	/********* Declare Used Variables *********/
	Context context;
	/**
	 * Held by reference; getView reads the current contents on each bind.
	 */
	List<PromoteModel> list_model;
	ImageLoader loader;

	public PromoteAdapter(Context context, List<PromoteModel> list_model) {
		this.context = context;
		this.list_model = list_model;
	}

	public int getCount() {
		return list_model.size();
	}

	public Object getItem(int position) {
		return list_model.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/********* Create a holder Class to contain inflated xml file elements **********/
	public class ViewHolder {

		TextView appTitle;
		RelativeLayout layout;

	}

	public View getView(final int i, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflation and view lookups run only for new rows. Recycled rows take their holder from
		// the tag.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.promote_listitems, null);
			holder = new ViewHolder();
			holder.appTitle = (TextView) convertView.findViewById(R.id.contentTitle);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.titleLayout);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		holder.appTitle.setText(list_model.get(i).getTitle());
		// Both listeners are rebound on every bind, so a recycled row acts on its new position i
		// rather than the one it was first created for. Both listeners make the same setData call.
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setData(list_model.get(i).getTitle(), list_model.get(i).getData());

			}
		});
		holder.appTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setData(list_model.get(i).getTitle(), list_model.get(i).getData());

			}
		});

		return convertView;
	}

	/**
	 * Writes PromoteData and PromoteTitle to preferences before starting Share, so both values are
	 * stored before that activity starts. Each tap overwrites the previous pair.
	 */
	private void setData(String Title, String Data) {
		Common.setPrefrences(context, "PromoteData", Data);
		Common.setPrefrences(context, "PromoteTitle", Title);
		Intent intent = new Intent(context, Share.class);
		context.startActivity(intent);
	}

}
