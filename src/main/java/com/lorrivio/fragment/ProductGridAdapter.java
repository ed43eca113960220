/*
 * Binds product records to grid cells for a product wall. setData stores the list that getCount
 * and getView read, so it must run before the grid asks for its count. getView inflates
 * item_grid_view once per cell and caches its child views in a ViewHolder tag. It then fills the
 * title, price, product image and merchant logo from the model at that position. Images load
 * through a Volley ImageLoader built in the constructor, and the share area and purchase button
 * each build a tracking URL from the product URL and the SDK's UID when clicked.
 */
package com.lorrivio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorrivio.R;
import com.lorrivio.adapter.OptimiseBaseAdapter;
import com.lorrivio.controller.LorriVio;
import com.lorrivio.model.GetProductsModel;
import com.lorrivio.utility.utils.BitmapLruCache;
import com.lorrivio.utility.utils.StringUtils;

import java.util.List;

/**
 * Currency symbols, price formatting, the pre-reduction display and sharing are called on
 * OptimiseBaseAdapter, so this class only decides which views receive which values.
 */
public class ProductGridAdapter extends OptimiseBaseAdapter {

    private LayoutInflater mInflater;
    private Activity context;
    private List<GetProductsModel> mGetProductsModel;
    /**
     * Handed unchanged to getCurrencyPreReductionType, and only for products that have a discount.
     */
    private int mCurrecyPreReductionType;
    /**
     * Only the value 1 is tested: it lets a non-empty large image win over the medium or small
     * image chosen in getView.
     */
    private int mProductWallType;
    /**
     * Holds the merchant logo URL of the cell bound most recently and is rewritten on every
     * getView call.
     */
    private String imageUrl;
    private ImageLoader mImageLoader;

    public ProductGridAdapter(Activity pContext, int pProductWallType, int pCurrencyPreReductionType) {
        context = pContext;
        mProductWallType = pProductWallType;
        mCurrecyPreReductionType = pCurrencyPreReductionType;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every image request from this adapter goes through the SDK's one queue and this
        // BitmapLruCache, so cells scrolled back into view can reuse decoded bitmaps.
        RequestQueue mRequestQueue = LorriVio.getInstance().getRequestQueue(context);
        ImageLoader.ImageCache imageCache = new BitmapLruCache();
        mImageLoader = new ImageLoader(mRequestQueue, imageCache);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next getCount or getView.
     */
    public void setData(List<GetProductsModel> getProductsModelList) {
        mGetProductsModel = getProductsModelList;
    }

    @Override
    public int getCount() {
        // The list field starts null, so this throws if setData has not run yet.
        return mGetProductsModel.size();
    }

    /**
     * Rows are not looked up by item or id here: getItem gives null and every id is 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {
            ViewHolder holder = null;
            // A null convertView means no recycled cell is available, so the layout is inflated
            // and its children are found once; the tag then carries them to later binds of the
            // same cell.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_grid_view, null);
                convertView.setTag(holder);

                holder.mTextViewAmount = (TextView) convertView.findViewById(R.id.text_view_product_amount);
                holder.mTextViewProductTile = (TextView) convertView.findViewById(R.id.text_view_product_title);
                holder.mTextViewDiscountAmount = (TextView) convertView.findViewById(R.id.text_view_product_discount_amount);
                holder.mImageViewProduct = (NetworkImageView) convertView.findViewById(R.id.image_view_product);
                holder.btnPurchase = (Button) convertView.findViewById(R.id.button_purchase);
                holder.mImageViewMerchantLogo = (NetworkImageView) convertView.findViewById(R.id.image_view_merchant_logo);
                holder.mButtonShare = (ImageView) convertView.findViewById(R.id.image_view_share);
                holder.mLayoutShare = (RelativeLayout) convertView.findViewById(R.id.layout_share);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Everything below overwrites what an earlier product left on a recycled cell, which
            // is why each branch sets visibility, text and styling itself.
            final GetProductsModel model = mGetProductsModel.get(position);

            String product_title = model.getProductName();
            holder.mTextViewProductTile.setText(product_title);


            // A discounted price of exactly 0 means no discount. Example: price 25.0 with discount
            // 0 hides the discount view and shows the symbol, a space and the formatted 25.0 in
            // the amount view; setPaintFlags(0) clears every paint flag the view kept from an
            // earlier bind.
            if (model.getDiscountedPrice() == 0) {
                holder.mTextViewDiscountAmount.setVisibility(View.GONE);
                holder.mTextViewAmount.setText(getCurrencySymbol(model.getCurrencyKey()) + " " + getFormattedPrice(model.getProductPrice()));
                holder.mTextViewAmount.setPaintFlags(0);
            } else {
                // With a discount, the discount view shows the reduced price, and the amount
                // view's text and styling are left to getCurrencyPreReductionType with the
                // configured type.
                holder.mTextViewDiscountAmount.setVisibility(View.VISIBLE);
                holder.mTextViewDiscountAmount.setText(getCurrencySymbol(model.getCurrencyKey()) + " "
                        + getFormattedPrice(model.getDiscountedPrice()));
                getCurrencyPreReductionType(model, holder.mTextViewAmount, mCurrecyPreReductionType);
            }


            // The image is chosen from medium, then small, then large. A null or whitespace-only
            // medium or small URL counts as missing.
            if (model.getmedium_ProductImageURL() != null && !StringUtils.isNullOrEmpty(model.getmedium_ProductImageURL().trim())) {
                holder.mImageViewProduct.setImageUrl(model.getmedium_ProductImageURL(), mImageLoader);
            } else if (model.getsmall_ProductImageURL() != null && !StringUtils.isNullOrEmpty(model.getsmall_ProductImageURL().trim())) {
                holder.mImageViewProduct.setImageUrl(model.getsmall_ProductImageURL(), mImageLoader);
            } else {
                holder.mImageViewProduct.setImageUrl(model.getLarge_ProductImg(), mImageLoader);
            }

            // For wall type 1 this later setImageUrl replaces the URL chosen above whenever the
            // large image is non-empty, so the large image is the one shown.
            if (mProductWallType == 1 && !StringUtils.isNullOrEmpty(model.getLarge_ProductImg())) {
                holder.mImageViewProduct.setImageUrl(model.getLarge_ProductImg(), mImageLoader);
            }

            imageUrl = model.getMerchantLogo();
            if (!StringUtils.isNullOrEmpty(imageUrl)) {
                imageUrl = imageUrl.replaceFirst("^http://", "https://");
                holder.mImageViewMerchantLogo.setTag(imageUrl);
                holder.mImageViewMerchantLogo.setImageUrl(imageUrl, mImageLoader);
            } else {
                // Drops a recycled cell's old URL before showing the placeholder.
                holder.mImageViewMerchantLogo.setImageUrl(null, mImageLoader);
                holder.mImageViewMerchantLogo.setImageResource(R.drawable.icon_placeholder);
            }

            // Listeners are set again on every bind and capture this position's model, so a
            // recycled cell always acts on the product it currently shows.
            holder.mLayoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the SDK has a UID, &UID= and that UID are appended, so a product URL
                    // ending ?id=7 with UID abc becomes ?id=7&UID=abc; without one the URL is
                    // shared as is. The shared text is the product name, a newline, then that URL.
                    String trackingUrl = model.getProduct_url();
                    if (!StringUtils.isNullOrEmpty(LorriVio.getInstance().getUID()))
                        trackingUrl = trackingUrl.concat("&UID=" + LorriVio.getInstance().getUID());
                    shareUrl(v, model.getProductName() + "\n" + trackingUrl);

                }
            });

            holder.btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same tracking URL is opened with ACTION_VIEW in whichever app handles
                    // it; any failure, such as no app to handle it, is printed and the click does
                    // nothing more.
                    try {
                        String trackingUrl = model.getProduct_url();
                        if (!StringUtils.isNullOrEmpty(LorriVio.getInstance().getUID()))
                            trackingUrl = trackingUrl.concat("&UID=" + LorriVio.getInstance().getUID());
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(trackingUrl));
                        context.startActivity(myIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // A failure while binding is logged with the position, and the cell is returned as it
            // stands, so one bad record does not stop the rest of the grid.
            Log.e("ProductGridAdapter", "Exception in product grid adapter at position " + position);
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated cell; it is stored as the cell's tag and read back
     * when the cell is reused.
     */
    class ViewHolder {
        Button btnPurchase;
        TextView mTextViewAmount;
        TextView mTextViewProductTile;
        TextView mTextViewDiscountAmount;
        NetworkImageView mImageViewProduct;
        NetworkImageView mImageViewMerchantLogo;
        RelativeLayout mLayoutShare;
        ImageView mButtonShare;
    }
}
