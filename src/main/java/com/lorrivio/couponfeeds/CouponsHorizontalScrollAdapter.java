/*
 * Feeds coupons into a horizontally scrolling strip of cards, binding the same fields and actions
 * as the grid cards: title, dates, logo, a deal or coupon button, a share area and a description
 * link. The list is passed to the constructor and can be replaced through setData, and getCount,
 * getItem and getView all read that one reference. getView inflates a card only when no recycled
 * view is given, then rebinds every field and listener for the current coupon. Any exception
 * during binding is logged instead of thrown. Logos are fetched through a Volley ImageLoader with
 * its own bitmap cache, built in the constructor.
 */
package com.lorrivio.couponfeeds;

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
import com.lorrivio.dialog.SdkDialog;
import com.lorrivio.model.CouponFeeds;
import com.lorrivio.utility.utils.BitmapLruCache;
import com.lorrivio.utility.utils.StringUtils;

import java.util.List;

public class CouponsHorizontalScrollAdapter extends OptimiseBaseAdapter {

    /**
     * Caches a card's child views once per inflation so that rebinding a recycled card needs no
     * lookups.
     */
    class ViewHolder {

        NetworkImageView mImageViewMerchantLogo;
        RelativeLayout mLayoutShare;
        TextView mTextViewProductTile;
        TextView mTextViewVoucherCode, mTextViewDescClick;
        TextView mTextViewActivationDate;
        TextView mTextViewExpiryDate;
        TextView mTextViewVoucherCodeLabel;
        Button mbtnGetDeal;

    }

    /**
     * Set by the constructor and replaceable through setData. getCount reads its size directly, so
     * it must be non-null while the strip is shown.
     */
    private List<CouponFeeds> mCouponsList;
    private Context mContext;
    /**
     * Rewritten on each bind from the current coupon, and it holds no meaning between binds.
     */
    private String imageUrl;
    private ImageLoader mImageLoader;
    private LayoutInflater mInflater;
    private int mProductWallType;

    /**
     * Each instance creates its own bitmap cache over the SDK's one request queue, so logos are not
     * shared with other adapters.
     */
    public CouponsHorizontalScrollAdapter(Activity context, List<CouponFeeds> pGetProductsModel, int pProductWallType, int pCurrencyReductionType) {
        mCouponsList = pGetProductsModel;
        mContext = context;
        mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mProductWallType = pProductWallType;
        ImageLoader.ImageCache imageCache = new BitmapLruCache();
        mImageLoader = new ImageLoader(LorriVio.getInstance().getRequestQueue(context), imageCache);

    }

    /**
     * Swaps in the new list reference, and getView reads from it at the next bind.
     */
    public void setData(List<CouponFeeds> pCouponsList) {
        mCouponsList = pCouponsList;
    }

    @Override
    public int getCount() {
        return mCouponsList.size();
    }

    /**
     * Any exception from the lookup, such as an out-of-range position, is swallowed, and null is
     * returned in its place.
     */
    @Override
    public Object getItem(int position) {
        Object object = null;
        try {
            object = mCouponsList.get(position);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the coupon when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // A card is inflated and its views looked up only when no recycled view is supplied,
            // and the holder kept as the tag serves later binds.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_voucher_horizontal_scroll, null);
                convertView.setTag(holder);
                holder.mTextViewActivationDate = (TextView) convertView.findViewById(R.id.text_view_valid_from);
                holder.mTextViewProductTile = (TextView) convertView.findViewById(R.id.text_view_voucher_product_title);
                holder.mTextViewVoucherCode = (TextView) convertView.findViewById(R.id.text_view_voucher_code);
                holder.mTextViewExpiryDate = (TextView) convertView.findViewById(R.id.text_view_product_expires_on);
                holder.mImageViewMerchantLogo = (NetworkImageView) convertView.findViewById(R.id.image_view_voucher_merchant_logo);
                holder.mLayoutShare = (RelativeLayout) convertView.findViewById(R.id.layout_voucher_share);
                holder.mbtnGetDeal = (Button) convertView.findViewById(R.id.button_get_deal_coupons);
                holder.mTextViewDescClick = (TextView) convertView.findViewById(R.id.text_view_desc_click);
                holder.mTextViewVoucherCodeLabel = (TextView) convertView.findViewById(R.id.text_view_voucher_code_label);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Fetched after the view is ready, so a failed lookup lands in the catch and the card
            // is returned still showing whatever it held before.
            final CouponFeeds model = mCouponsList.get(position);
            holder.mTextViewProductTile.setText(model.getTitle());
            // The empty-string branches clear dates left on a recycled card by an earlier coupon.
            if (!StringUtils.isNullOrEmpty(model.getActivationDate()))
                holder.mTextViewActivationDate.setText("Valid from: \n" + getDateValue(model.getActivationDate()));
            else
                holder.mTextViewActivationDate.setText("");
            if (!StringUtils.isNullOrEmpty(model.getExpiryDate()))
                holder.mTextViewExpiryDate.setText("Expires on: \n" + getDateValue(model.getExpiryDate()));
            else
                holder.mTextViewExpiryDate.setText("");
            // Coupons whose code is null or empty or contains "No Voucher" open the tracking link.
            // All others open the coupon dialog.
            if (StringUtils.isNullOrEmpty(model.getCode()) || model.getCode().contains("No Voucher")) {
                // Both branches hide the code text and its label, and only the button text and
                // click action differ.
                holder.mTextViewVoucherCode.setVisibility(View.GONE);
                holder.mTextViewVoucherCodeLabel.setVisibility(View.GONE);
                holder.mbtnGetDeal.setText(mContext.getString(R.string.text_get_deal));
                // Each bind installs a new listener that captures this bind's model, so taps
                // always act on the coupon now shown.
                holder.mbtnGetDeal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String voucherUrl = model.getTrackingURL();
                            if (!StringUtils.isNullOrEmpty(LorriVio.getInstance().getUID())) {
                                // A present UID is added as "&UID=" plus its value. For example,
                                // UID "u1" turns a tracking URL ending "?id=7" into one ending
                                // "?id=7&UID=u1".
                                voucherUrl = voucherUrl.concat("&UID=" + LorriVio.getInstance().getUID());
                            }
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(voucherUrl));
                            // Exceptions, such as no activity handling the view intent, are caught
                            // and printed, so a failed tap leaves the strip running.
                            mContext.startActivity(myIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                holder.mbtnGetDeal.setText(mContext.getString(R.string.text_use_coupon));
                holder.mTextViewVoucherCodeLabel.setVisibility(View.GONE);
                holder.mTextViewVoucherCode.setVisibility(View.GONE);
                holder.mbtnGetDeal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The dialog receives the full coupon, and because it is not
                            // cancelable, back presses and outside taps leave it open.
                            SdkDialog sdkDialog = new SdkDialog(mContext,R.style.Theme_SDK_Dialog);
                            sdkDialog.setData(model);
                            sdkDialog.setCancelable(false);
                            sdkDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


            imageUrl = StringUtils.isNullOrEmpty(model.getMerchantLogoURL()) ? null
                    : model.getMerchantLogoURL().replace("http://", "https://").replace(" ", "%20");

            holder.mImageViewMerchantLogo.setImageUrl(imageUrl, mImageLoader);

            // Hands the coupon's description and context to the inherited showVoucherDescription
            // on tap.
            holder.mTextViewDescClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVoucherDescription(model.getDescription(), mContext);
                }
            });

            // Shares the title and, on the next line, the tracking URL with the same UID parameter
            // that the deal button uses.
            holder.mLayoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String voucherUrl = model.getTrackingURL();
                    if (!StringUtils.isNullOrEmpty(LorriVio.getInstance().getUID())) {
                        voucherUrl = voucherUrl.concat("&UID=" + LorriVio.getInstance().getUID());
                    }
                    shareUrl(v, model.getTitle() + "\n" + voucherUrl);
                }
            });
        } catch (Exception e) {
            // A binding failure is logged with its position, and the card is returned as it stands
            // so the rest of the strip still renders.
            Log.e("MarqueeAdapter", "Exception in MarqueeAdapter at position " + position);
        }
        return convertView;
    }

}
