/*
 * Binds product records to list rows, using a normal or a large row layout chosen by the wall
 * type. setData stores the list that getCount, getItem and getView read. getView inflates a row
 * once and caches its child views in a ViewHolder tag. It then fills the title, both price views,
 * the product image and the merchant logo for the product at that position. Product and logo
 * images load through the Volley ImageLoader built in the constructor, and the share area and
 * purchase button build a tracking URL from the product URL and the SDK's UID when clicked.
 */
package com.lorrivio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.lorrivio.utility.utils.Utility;

import java.util.List;

/**
 * Currency symbols, price formatting, the pre-reduction display and sharing are called on
 * OptimiseBaseAdapter, so this class chooses the layout, text sizes and colours and which views
 * get which values.
 */
public class ProductListAdapter extends OptimiseBaseAdapter {

    private LayoutInflater mInflater;
    private Activity context;
    private List<GetProductsModel> mGetProductsModel;
    /**
     * Handed unchanged to getCurrencyPreReductionType, and only for products that have a discount.
     */
    private int mCurrencyPreReductionType;
    /**
     * 0 selects item_list_view and 1 selects item_list_view_large; 1 also lets a non-empty large
     * image override the medium or small image.
     */
    private int mProductWallType;
    private com.lorrivio.utility.utils.ImageLoader imageLoader;
    /**
     * Holds the merchant logo URL of the row bound most recently and is rewritten on every getView
     * call.
     */
    private String imageUrl;
    private ImageLoader mImageLoader;

    public ProductListAdapter(Activity pContext, int pProductWallType, int pCurrencyPreReductionType) {
        this.context = pContext;
        mProductWallType = pProductWallType;
        mCurrencyPreReductionType = pCurrencyPreReductionType;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each adapter has a BitmapLruCache over the SDK's one Volley queue, and all product and
        // logo images load through it.
        RequestQueue mRequestQueue = LorriVio.getInstance().getRequestQueue(context);
        ImageLoader.ImageCache imageCache = new BitmapLruCache();
        mImageLoader = new ImageLoader(mRequestQueue, imageCache);
        imageLoader = new com.lorrivio.utility.utils.ImageLoader(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next getCount, getItem or getView.
     */
    public void setData(List<GetProductsModel> getProductsModelList) {
        this.mGetProductsModel = getProductsModelList;
    }

    @Override
    public int getCount() {
        // The list field starts null, so this throws if setData has not run yet.
        return mGetProductsModel.size();
    }

    /**
     * Returns the model at that position; ids are plain positions, so an id follows the slot, not
     * the product, when the list is reordered.
     */
    @Override
    public Object getItem(int position) {
        return mGetProductsModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // The row layout is picked only when a new row is inflated; a recycled row keeps
                // the layout it was created with.
                switch (mProductWallType) {
                    case 0:
                        convertView = mInflater.inflate(R.layout.item_list_view, null);
                        break;
                    case 1:
                        convertView = mInflater.inflate(R.layout.item_list_view_large, null);
                        break;
                }
                // The holder is tagged before its fields are filled; the lookups below complete
                // the same object the tag refers to.
                convertView.setTag(holder);
                holder.mTextViewAmount = (TextView) convertView.findViewById(R.id.text_view_product_amount);
                holder.mTextViewProductTile = (TextView) convertView.findViewById(R.id.text_view_product_title);
                holder.mTextViewDiscountAmount = (TextView) convertView.findViewById(R.id.text_view_product_discount_amount);
                holder.mImageViewProduct = (NetworkImageView) convertView.findViewById(R.id.image_view_product);
                holder.btnPurchase = (Button) convertView.findViewById(R.id.button_purchase);
                holder.mImageViewMerchantLogo = (NetworkImageView) convertView.findViewById(R.id.image_view_merchant_logo);
                holder.mImageViewShare = (ImageView) convertView.findViewById(R.id.image_view_share);
                holder.mRelativeLayoutShareBackground = (RelativeLayout) convertView.findViewById(R.id.layout_share);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Everything below overwrites what an earlier product left on a recycled row, so each
            // branch sets visibility, colour and text size itself.
            final GetProductsModel model = mGetProductsModel.get(position);

            String product_title = model.getProductName();
            holder.mTextViewProductTile.setText(product_title);

            // Without a discount (discounted price 0.0) the full price moves into the discount
            // view: the amount view becomes INVISIBLE, keeping its space in the row, and the
            // discount view gets the original-amount colour, no paint flags and the 12sp size.
            // Example: price 25.0 shows the symbol, a space and the formatted 25.0 there.
            if (model.getDiscountedPrice() == 0.0) {
                holder.mTextViewAmount.setVisibility(View.INVISIBLE);
                holder.mTextViewDiscountAmount.setText(getCurrencySymbol(model.getCurrencyKey()) + " " + getFormattedPrice(model.getProductPrice()));
                holder.mTextViewDiscountAmount.setPaintFlags(0);
                holder.mTextViewDiscountAmount.setTextColor(context.getResources().getColor(R.color.text_color_original_amount));
                // getDimension returns the dimension in device pixels; it is truncated to int and
                // passed through Utility.getValueInDp before setTextSize, which reads its argument
                // as sp.
                int mTextSize = (int) context.getResources().getDimension(R.dimen.text_size_12sp);
                int converted_textSizeDp = Utility.getValueInDp(mTextSize, context);
                holder.mTextViewDiscountAmount.setTextSize(converted_textSizeDp);
            } else {
                // A discount makes both views visible again and resets the colour to black,
                // because a recycled row may still carry the no-discount styling; the amount view
                // then gets the 10sp size and the discount view the 12sp size, each converted the
                // same way.
                holder.mTextViewAmount.setVisibility(View.VISIBLE);
                holder.mTextViewDiscountAmount.setVisibility(View.VISIBLE);
                holder.mTextViewDiscountAmount.setTextColor(Color.BLACK);
                holder.mTextViewDiscountAmount.setText(getCurrencySymbol(model.getCurrencyKey()) + " "
                        + getFormattedPrice(model.getDiscountedPrice()));
                // The amount view's text and styling for the original price come from
                // getCurrencyPreReductionType with the configured type.
                getCurrencyPreReductionType(model, holder.mTextViewAmount, mCurrencyPreReductionType);
                int mDiscountedTextSize = (int) context.getResources().getDimension(R.dimen.text_size_12sp);
                int converted_DiscounttextSizeDp = Utility.getValueInDp(mDiscountedTextSize, context);
                int mOriginalTextSize = (int) context.getResources().getDimension(R.dimen.text_size_10sp);
                int converted_OriginaltextSizeDp = Utility.getValueInDp(mOriginalTextSize, context);
                holder.mTextViewAmount.setTextSize(converted_OriginaltextSizeDp);
                holder.mTextViewDiscountAmount.setTextSize(converted_DiscounttextSizeDp);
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

            imageUrl = model.getMerchantLogo() == null ? null : model.getMerchantLogo().replaceFirst("^http://", "https://");
            holder.mImageViewMerchantLogo.setImageUrl(imageUrl, mImageLoader);

            // Listeners are set again on every bind and capture this position's model, so a
            // recycled row always acts on the product it currently shows.
            holder.mRelativeLayoutShareBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the SDK has a UID, &UID= and that UID are appended, so a URL ending
                    // ?id=7 with UID abc becomes ?id=7&UID=abc; without one it is shared as is,
                    // after the product name and a newline.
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
            // A failure while binding is logged with the position and its stack trace, and the row
            // is returned as it stands, so one bad record does not stop the list.
            Log.e("ProductListAdapter", "Exception in ProductListAdapter at position " + position, e);
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated row; it is stored as the row's tag and read back when
     * the row is reused.
     */
    class ViewHolder {
        Button btnPurchase;
        TextView mTextViewAmount;
        TextView mTextViewProductTile;
        TextView mTextViewDiscountAmount;
        NetworkImageView mImageViewProduct;
        NetworkImageView mImageViewMerchantLogo;
        RelativeLayout mRelativeLayoutShareBackground;
        ImageView mImageViewShare;
    }
}
