/*
 * Binds a list of TaskModel entries to rows of the task_item layout, reusing inflated rows through
 * a ViewHolder stored as the view's tag. Each bind sets the app name, asks an ImageLoader to load
 * the small image, and picks one of three status views from the row's status string. Clicking the
 * install image opens the AppDetails activity, with that row's description, image, URLs and id
 * passed as intent extras.
 */
package SlidingTabs;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravalio.AppDetails;
import com.bravalio.R;

import java.util.List;

import lazyloading.ImageLoader;

public class TaskAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Backing list, read by position on every call; the constructor keeps the caller's reference
	 * rather than copying the list.
	 */
	List<TaskModel> list_model;
	Context context;

	ImageLoader loader;

	public TaskAdapter(Context context, List<TaskModel> list_model) {

		this.context = context;
		this.list_model = list_model;

	}

	@Override
	public int getCount() {
		return list_model.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(final int position) {
		return list_model.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// This holder is filled only when a row is inflated; for a recycled row it is replaced by
		// the one saved in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.task_item, null);

			holder.appName = (TextView) convertView.findViewById(R.id.appName);
			holder.appImage = (ImageView) convertView
					.findViewById(R.id.appImage);
			holder.installImage = (ImageView) convertView
					.findViewById(R.id.install_image);
			holder.already = (ImageView) convertView
					.findViewById(R.id.alreadyinstall_image);
			holder.task_message = (TextView) convertView
					.findViewById(R.id.task_message);

			// On every bind this listener is replaced, further down, by the anonymous one that
			// starts AppDetails.
			holder.installImage.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new loader is created on each bind and kept in the field.
		loader = new ImageLoader(context);

		holder.appName.setText(list_model.get(position).getAppName());

		Log.i("URL", "c" + list_model.get(position).getAppImage());

		loader.DisplayImage(list_model.get(position).getSmallUrl(),
				holder.appImage);
		
		String status = list_model.get(position).getStatus();
		
		// Status "0" shows the install button, "1" shows the already-installed image, and any
		// other value hides both and shows a fixed message.
		if( status.equals("0") )
        {
			holder.installImage.setVisibility(View.VISIBLE);
			holder.already.setVisibility(View.GONE);
			holder.task_message.setVisibility(View.GONE);
        }
        else if(status.equals("1"))
        {
        	holder.installImage.setVisibility(View.GONE);
			holder.already.setVisibility(View.VISIBLE);
			holder.task_message.setVisibility(View.GONE);
        }
        else
        {
        	holder.installImage.setVisibility(View.GONE);
			holder.already.setVisibility(View.GONE);
			holder.task_message.setVisibility(View.VISIBLE);
			holder.task_message.setText("Downloaded Before RealMoney App");
        }

		// position is final, so each listener holds its own row; the extras are read from the list
		// when the click happens.
		holder.installImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, AppDetails.class);
				
				intent.putExtra("appDesc", list_model.get(position).getAppDesc());
				intent.putExtra("appImage", list_model.get(position).getAppImage());
				intent.putExtra("appUrl", list_model.get(position).getAppUrl());
				intent.putExtra("trackingUrl", list_model.get(position).getTrackingUrl());
				intent.putExtra("appId", list_model.get(position).getAppId());

				context.startActivity(intent);
				
			}
		});

		return convertView;
	}

	public class ViewHolder {
		TextView appName;
		ImageView appImage, installImage, already;
		TextView task_message;
	}

	@Override
	public void onClick(View v) {

		v.getId();

	}


}
