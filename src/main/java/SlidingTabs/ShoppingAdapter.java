/*
 * Binds ShoppingModel offers to shopping_item rows, showing each title and loading the small
 * banner through ImageLoader. Rows are recycled through a ViewHolder stored as the view tag.
 * Tapping the shop-now image opens ShoppingDetails, passing that offer's description, big banner
 * and tracking URL as extras.
 */
package SlidingTabs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravalio.R;
import com.bravalio.ShoppingDetails;

import java.util.List;

import lazyloading.ImageLoader;

public class ShoppingAdapter extends BaseAdapter implements View.OnClickListener {
	/********* Declare Used Variables *********/
	Context context;
	/**
	 * Held by reference. Fragment_VoucherByAdmin fills this list before creating the adapter.
	 */
	List<ShoppingModel> list_model;
	ImageLoader loader;

	public ShoppingAdapter(Context context, List<ShoppingModel> list_model) {
		this.context = context;
		this.list_model = list_model;
	}

	public int getCount() {
		return list_model.size();
	}

	public Object getItem(int position) {
		return list_model.get(position);
	}

	/**
	 * Every row reports id 0, so item ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	/********* Create a holder Class to contain inflated xml file elements **********/
	public class ViewHolder {

		ImageView SmallImage, installImage;
		TextView Title;

	}

	public View getView(final int i, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// New rows are inflated and their views looked up once. Recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.shopping_item, null);
			holder = new ViewHolder();
			holder.Title = (TextView) convertView.findViewById(R.id.shopping_item_tv_urltitle);
			holder.SmallImage = (ImageView) convertView.findViewById(R.id.shopping_item_iv_webimage_small);
			holder.installImage = (ImageView) convertView.findViewById(R.id.shopping_item_iv_shopnow);

			holder.installImage.setOnClickListener(this);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		loader = new ImageLoader(context);
		holder.Title.setText(list_model.get(i).getTitle());
		// Only the small banner appears in the list; the big banner is passed on to the details
		// screen.
		loader.DisplayImage(list_model.get(i).getSmallBanner(), holder.SmallImage);

		// Rebound on every bind so a recycled row opens the offer now at position i. It replaces
		// the adapter-wide listener set when the row was inflated.
		holder.installImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				Intent intent = new Intent(context, ShoppingDetails.class);
				// Values are read from list_model at tap time, not at bind time, so they match the
				// row at position i when the tap happens.
				intent.putExtra("Description", list_model.get(i).getDescription());
				intent.putExtra("BigBanner", list_model.get(i).getBigBanner());
				intent.putExtra("TrackingURL", list_model.get(i).getTrackingURL());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopping_item_iv_shopnow:
			break;
		}
	}

}
