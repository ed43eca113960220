/*
 * Binds a list of product models to recycled row views for a horizontally scrolling list. getView
 * fills each row with the name, a plain or discounted price, the merchant logo and the product
 * image, then wires the share and purchase clicks. A ViewHolder stored as the view's tag carries
 * each row's child views between binds, so each bind has to reset whatever the previous product
 * set. Every image loads through the one Volley ImageLoader built in the constructor.
 */
package com.lorrivio.marquee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorrivio.R;
import com.lorrivio.adapter.OptimiseBaseAdapter;
import com.lorrivio.controller.LorriVio;
import com.lorrivio.model.GetProductsModel;
import com.lorrivio.utility.utils.BitmapLruCache;
import com.lorrivio.utility.utils.StringUtils;

import java.util.List;

public class HorizontalScrollAdapter extends OptimiseBaseAdapter {

	private LayoutInflater mInflater;

	private List<GetProductsModel> mProductModel;

	private ImageLoader mImageLoader;
	/**
	 * Holds only the merchant logo URL of the row being bound; each getView call overwrites it
	 * before reading it.
	 */
	private String imageUrl;
	private Context mContext;
	private int mProductWallType;
	private int mcurrencyReductionType;

	public HorizontalScrollAdapter(Activity context,
			List<GetProductsModel> pGetProductsModel, int pProductWallType,
			int pCurrencyReductionType) {
		this.mProductModel = pGetProductsModel;
		this.mcurrencyReductionType = pCurrencyReductionType;
		this.mContext = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.mProductWallType = pProductWallType;
		// Each adapter instance gets its own bitmap cache over the SDK's one request queue, so
		// cached bitmaps are shared only between rows of this adapter.
		ImageLoader.ImageCache imageCache = new BitmapLruCache();
		mImageLoader = new ImageLoader(LorriVio.getInstance().getRequestQueue(context),
				imageCache);
	}

	/**
	 * Swaps in the new list by reference and does not refresh the view; the caller has to call
	 * notifyDataSetChanged afterwards for the rows to change.
	 */
	public void setData(List<GetProductsModel> getProductsModelList) {
		mProductModel = getProductsModelList;
	}

	@Override
	public int getCount() {
		return mProductModel.size();
	}

	@Override
	public Object getItem(int position) {
		Object outValue = null;
		try {
			outValue = mProductModel.get(position);
		} catch (Exception e) {
		}
		return outValue;

	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// A null convertView means there is no row to recycle, so one is inflated and its
			// child views are cached in a new holder; otherwise the holder stored as the tag is
			// reused.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.item_horizontal_scroll, null);

				convertView.setTag(holder);
				holder.mTextViewAmount = (TextView) convertView
						.findViewById(R.id.text_view_product_amount);
				holder.mTextViewProductTile = (TextView) convertView
						.findViewById(R.id.text_view_product_title);
				holder.mImageViewProduct = (NetworkImageView) convertView
						.findViewById(R.id.image_view_product);
				holder.mTextViewDiscountedAmount = (TextView) convertView
						.findViewById(R.id.text_view_product_discount_amount);
				holder.mImageViewMerchantLogo = (NetworkImageView) convertView
						.findViewById(R.id.image_view_merchant_logo);
				holder.mLayoutShare = (RelativeLayout) convertView
						.findViewById(R.id.layout_share);
				holder.mButtonPurchase = (Button) convertView
						.findViewById(R.id.button_purchase);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final GetProductsModel model = mProductModel.get(position);
			holder.mTextViewProductTile.setText(model.getProductName());

			// A discounted price of exactly 0 means no discount, and only the regular price shows.
			// For a price of 49.5 the text is the currency symbol, a space, then the formatted
			// 49.5.
			if (model.getDiscountedPrice() == 0) {
				holder.mTextViewDiscountedAmount.setVisibility(View.GONE);
				holder.mTextViewAmount.setText(getCurrencySymbol(model
						.getCurrencyKey())
						+ " "
						+ getFormattedPrice(model.getProductPrice()));
				// Recycled views keep their paint flags, so this clears them in case the view was
				// last bound in the discounted branch.
				holder.mTextViewAmount.setPaintFlags(0);
			} else {
				holder.mTextViewDiscountedAmount.setVisibility(View.VISIBLE);

				holder.mTextViewDiscountedAmount.setText(getCurrencySymbol(model
						.getCurrencyKey()) + " "+getFormattedPrice(model.getDiscountedPrice()));

				getCurrencyPreReductionType(model, holder.mTextViewAmount,
						mcurrencyReductionType);
			}
			// Load the merchant logo over https
			imageUrl = model.getMerchantLogo();
			if ((!StringUtils.isNullOrEmpty(imageUrl)))
				holder.mImageViewMerchantLogo
						.setImageUrl(imageUrl.replaceFirst("^http:", "https:"), mImageLoader);
			else {
				// Drops a recycled row's old URL before showing the placeholder.
				holder.mImageViewMerchantLogo.setImageUrl(null, mImageLoader);
				holder.mImageViewMerchantLogo
						.setImageResource(R.drawable.icon_placeholder);
			}

			// The product image uses medium, then small, then large. A null or whitespace-only
			// URL counts as missing, and the large URL is used unchecked.
			if (model.getmedium_ProductImageURL() != null && !StringUtils.isNullOrEmpty(model.getmedium_ProductImageURL()
					.trim()))
				holder.mImageViewProduct.setImageUrl(
						model.getmedium_ProductImageURL(), mImageLoader);

			else if (model.getsmall_ProductImageURL() != null && !StringUtils.isNullOrEmpty(model
					.getsmall_ProductImageURL().trim()))
				holder.mImageViewProduct.setImageUrl(
						model.getsmall_ProductImageURL(), mImageLoader);
			else
				holder.mImageViewProduct.setImageUrl(
						model.getLarge_ProductImg(), mImageLoader);

			
			// The listeners are replaced on every bind, and each captures this row's final model,
			// so a recycled row never acts on an earlier product.
			holder.mLayoutShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With UID "abc" and a product URL ending "?id=7", the shared text is the
					// product name, a newline, then the URL ending "?id=7&UID=abc". An empty UID
					// leaves the URL unchanged.
					String trackingUrl = model.getProduct_url();
					if (!StringUtils.isNullOrEmpty(LorriVio
							.getInstance().getUID()))
						trackingUrl = trackingUrl.concat("&UID="
								+ LorriVio.getInstance().getUID());

					shareUrl(v, model.getProductName() + "\n" + trackingUrl);

				}
			});

			holder.mButtonPurchase.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						String trackingUrl = model.getProduct_url();
						if (!StringUtils.isNullOrEmpty(LorriVio
								.getInstance().getUID()))
							trackingUrl = trackingUrl.concat("&UID="
									+ LorriVio.getInstance()
											.getUID());
						// Opens the tracking URL in whatever app handles ACTION_VIEW. Any failure,
						// such as no activity to handle it, is printed and the click does nothing.
						Intent myIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(trackingUrl));
						mContext.startActivity(myIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {

			// Any exception while binding is logged with the position, and the row is returned as
			// far as it was bound.
			Log.e("ProductMarqueeAdapter",
					"Exception in MarqueeAdapter for product at position "
							+ position);

		}
		return convertView;
	}

	class ViewHolder {
		TextView mTextViewAmount;
		TextView mTextViewDiscountedAmount;
		TextView mTextViewProductTile;
		NetworkImageView mImageViewProduct;
		NetworkImageView mImageViewMerchantLogo;
		RelativeLayout mLayoutShare;
		Button mButtonPurchase;

	}
}
