/*
 * Binds MoneyBucketModel rows to moneybucket_item views in a list, reusing inflated rows through a
 * ViewHolder stored as the view tag. Each row shows the app name, income status and remaining
 * days, loads the small image through ImageLoader, and picks which status icon to show from the
 * row's status code. Tapping the install icon opens AppDetails, passing that row's description,
 * image, app URL, tracking URL and app id as extras.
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

public class MoneyBucketAdapter extends BaseAdapter implements View.OnClickListener {
	/********* Declare Used Variables *********/
	Context context;
	/**
	 * Held by reference, not copied. getCount and getView read it live, so the caller must call
	 * notifyDataSetChanged after changing it.
	 */
	List<MoneyBucketModel> list_model;
	ImageLoader loader;

	public MoneyBucketAdapter(Context context, List<MoneyBucketModel> list_model) {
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
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	/********* Create a holder Class to contain inflated xml file elements **********/
	public class ViewHolder {

		ImageView already, installImage, appImage;
		TextView appName, IncomeStatus, RemainingDays;

	}

	public View getView(final int i, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflation and the findViewById lookups run only for new rows. Recycled rows get their
		// holder back from the tag set below.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.moneybucket_item, null);
			holder = new ViewHolder();
			holder.appName = (TextView) convertView.findViewById(R.id.appName);
			holder.appImage = (ImageView) convertView.findViewById(R.id.appImage);
			holder.installImage = (ImageView) convertView.findViewById(R.id.install_image);
			holder.already = (ImageView) convertView.findViewById(R.id.alreadyinstall_image);
			holder.IncomeStatus = (TextView) convertView.findViewById(R.id.IncomeStatus);
			holder.RemainingDays = (TextView) convertView.findViewById(R.id.RemainingDays);
			holder.installImage.setOnClickListener(this);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		loader = new ImageLoader(context);
		holder.appName.setText(list_model.get(i).getAppName());
		holder.IncomeStatus.setText(list_model.get(i).getIncomeStatus());
		holder.RemainingDays.setText(list_model.get(i).getRemainingDays());
		Log.i("URL", "c" + list_model.get(i).getAppImage());
		loader.DisplayImage(list_model.get(i).getSmallUrl(), holder.appImage);
		// Status "0" shows the install icon, "1" shows the already-installed icon, and any other
		// value hides both; for example, "2" leaves neither icon visible.
		String st = list_model.get(i).getStatus();
		if (st.equals("0")) {
			holder.installImage.setVisibility(View.VISIBLE);
			holder.already.setVisibility(View.GONE);
		} else {
			if (st.equals("1")) {
				holder.installImage.setVisibility(View.GONE);
				holder.already.setVisibility(View.VISIBLE);
			} else {
				holder.installImage.setVisibility(View.GONE);
				holder.already.setVisibility(View.GONE);
			}
		}
		// This per-row listener replaces the adapter-wide one set at inflation. Because it is
		// rebound on every bind, a recycled row acts on the position i of its latest bind.
		holder.installImage.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				Intent intent = new Intent(context, AppDetails.class);
				// Extras are read from list_model at tap time, so they reflect the list's contents
				// at position i when the tap happens.
				intent.putExtra("appDesc", list_model.get(i).getAppDesc());
				intent.putExtra("appImage", list_model.get(i).getAppImage());
				intent.putExtra("appUrl", list_model.get(i).getAppUrl());
				intent.putExtra("trackingUrl", list_model.get(i).getTrackingUrl());
				intent.putExtra("appId", list_model.get(i).getAppId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.install_image:
			break;
		}
	}

}
