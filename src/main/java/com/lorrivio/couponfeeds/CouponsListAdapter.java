/*
 * Binds coupons to list rows whose layout, standard or large, is chosen by the wall type passed to
 * the constructor. setData supplies the list, getCount treats a null list as empty, and getView
 * looks up the coupon, inflates or recycles a row through its view holder, and rebinds text,
 * dates, logo and every click listener for that coupon. The button on a coupon without a usable
 * code opens the tracking link, and the button on any other coupon opens a coupon dialog. Two
 * public helpers outside the adapter flow slide a view down by its height and show it, or slide it
 * up by its height and hide it.
 */
package com.lorrivio.couponfeeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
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
import com.lorrivio.utility.utils.DateTimeUtils;
import com.lorrivio.utility.utils.StringUtils;

import java.util.List;

public class CouponsListAdapter extends OptimiseBaseAdapter {

    /**
     * Keeps the row's child views, found once at inflation and stored as the row's tag, so
     * recycled rows reuse them.
     */
    class ViewHolder {

        NetworkImageView mImageViewMerchantLogo;
        ImageView mImageViewShare;
        RelativeLayout mRelativeLayoutShareBackground;
        TextView mTextViewProductTile;
        TextView mTextViewVoucherCode;
        TextView mTextViewDescription;

        TextView mTextViewDescriptionClick;
        TextView mTextViewVoucherCodeLabel;
        TextView mTextViewActivationDate;
        TextView mTextViewExpiryDate;
        Button btnGetDeal;

    }

    /**
     * Supplied by setData, and a null value is read as an empty list by getCount.
     */
    private List<CouponFeeds> mCouponsList;
    /**
     * Rewritten from each coupon during binding before it is used.
     */
    private String imageUrl = "";
    private Activity context;
    private ImageLoader mImageLoader;
    private LayoutInflater mInflater;
    private int mProductWallType;
    private com.lorrivio.utility.utils.ImageLoader imageLoader;

    /**
     * Builds a Volley ImageLoader over the SDK's request queue with a bitmap cache owned by this
     * instance, and also creates a utility image loader for this activity.
     */
    public CouponsListAdapter(Activity context, int pProductWallType) {
        this.context = context;
        mProductWallType = pProductWallType;
        mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ImageLoader.ImageCache imageCache = new BitmapLruCache();
        mImageLoader = new ImageLoader(LorriVio.getInstance().getRequestQueue(context), imageCache);
        imageLoader = new com.lorrivio.utility.utils.ImageLoader(context);

    }

    /**
     * Keeps the caller's list reference, and rows read it again at each bind.
     */
    public void setData(List<CouponFeeds> pCouponsList) {
        mCouponsList = pCouponsList;
    }

    @Override
    public int getCount() {
        return (mCouponsList == null) ? 0 : mCouponsList.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position or a null list throws inside the try, and null is returned.
        Object object = null;
        try {
            object = mCouponsList.get(position);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CouponFeeds model;
        model = mCouponsList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();

            // Wall type 0 inflates the standard row and 1 the large one, and both layouts must
            // contain every id looked up below.
            switch (mProductWallType) {
                case 0:
                    convertView = mInflater.inflate(R.layout.item_list_view_voucher, null);
                    break;
                case 1:
                    convertView = mInflater.inflate(R.layout.item_list_view_voucher_large, null);
                    break;

                default:
                    break;

            }

            // The holder is attached before its fields are filled, and the same object gets the
            // lookups, so the tag ends up complete.
            convertView.setTag(holder);
            holder.mTextViewActivationDate = (TextView) convertView.findViewById(R.id.text_view_valid_from);
            holder.mTextViewProductTile = (TextView) convertView.findViewById(R.id.text_view_product_title);
            holder.mTextViewExpiryDate = (TextView) convertView.findViewById(R.id.text_view_product_expires_on);
            holder.mTextViewVoucherCode = (TextView) convertView.findViewById(R.id.text_view_voucher_code);
            holder.btnGetDeal = (Button) convertView.findViewById(R.id.button_get_deal);
            holder.mImageViewMerchantLogo = (NetworkImageView) convertView.findViewById(R.id.image_view_merchant_logo);
            holder.mImageViewShare = (ImageView) convertView.findViewById(R.id.image_view_share);
            holder.mRelativeLayoutShareBackground = (RelativeLayout) convertView.findViewById(R.id.layout_share);
            holder.mTextViewDescriptionClick = (TextView) convertView.findViewById(R.id.text_view_product_desc_click);
            holder.mTextViewVoucherCodeLabel = (TextView) convertView.findViewById(R.id.text_view_voucher_code_label);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind so that the listener always captures the model of the coupon now in
        // the row.
        holder.mTextViewDescriptionClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoucherDescription(model.getDescription(), context);
            }
        });

        String product_title = model.getTitle();
        holder.mTextViewProductTile.setText(product_title);
        // The expiry colour is reset to black on every bind, so a recycled row always starts from
        // that colour.
        holder.mTextViewExpiryDate.setTextColor(Color.BLACK);
        // A null or empty code, or one containing "No Voucher", opens the tracking link. Any
        // other code opens the coupon dialog.
        if (StringUtils.isNullOrEmpty(model.getCode()) || model.getCode().contains("No Voucher")) {
            holder.mTextViewVoucherCode.setVisibility(View.GONE);
            holder.mTextViewVoucherCodeLabel.setVisibility(View.GONE);
            holder.btnGetDeal.setText(context.getString(R.string.text_get_deal));
            // A new listener per bind means a recycled row opens the link for its current coupon,
            // not an earlier one.
            holder.btnGetDeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String voucherUrl = model.getTrackingURL();
                        if (!StringUtils.isNullOrEmpty(LorriVio.getInstance().getUID())) {
                            // With UID "u1", a tracking URL ending "?id=7" becomes one ending
                            // "?id=7&UID=u1".
                            voucherUrl = voucherUrl.concat("&UID=" + LorriVio.getInstance().getUID());
                        }
                        // If no activity can handle the view intent, the exception is caught and
                        // printed, and the list keeps working.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(voucherUrl));
                        context.startActivity(myIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            holder.btnGetDeal.setText(context.getString(R.string.text_use_coupon));
            holder.mTextViewVoucherCodeLabel.setVisibility(View.GONE);
            holder.mTextViewVoucherCode.setVisibility(View.GONE);
            holder.btnGetDeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Shows the full coupon in a non-cancelable dialog, which back presses and
                        // outside taps do not close.
                        SdkDialog sdkDialog = new SdkDialog(context,R.style.Theme_SDK_Dialog);
                        sdkDialog.setData(model);
                        sdkDialog.setCancelable(false);
                        sdkDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        // Dates here go through DateTimeUtils.getDateValue, and a missing date clears the text
        // left by an earlier coupon.
        if (!StringUtils.isNullOrEmpty(model.getActivationDate()))
            holder.mTextViewActivationDate.setText(
                    "Valid from: \n" + DateTimeUtils.getDateValue(model.getActivationDate()));
        else
            holder.mTextViewActivationDate.setText("");
        if (!StringUtils.isNullOrEmpty(model.getExpiryDate()))
            holder.mTextViewExpiryDate
                    .setText("Expires on: \n" +
                            DateTimeUtils.getDateValue(model.getExpiryDate()));
        else
            holder.mTextViewExpiryDate.setText("");
        try {
            imageUrl = model.getMerchantLogoURL().replace("http://", "https://").replace(" ", "%20");
            if (!StringUtils.isNullOrEmpty(imageUrl)) {
                holder.mImageViewMerchantLogo.setImageUrl(imageUrl, mImageLoader);
            } else {
                // An empty URL drops a recycled row's old logo and shows the bundled placeholder.
                holder.mImageViewMerchantLogo.setImageUrl(null, mImageLoader);
                holder.mImageViewMerchantLogo.setImageResource(R.drawable.icon_placeholder);
            }
        } catch (Exception e) {
            holder.mImageViewMerchantLogo.setImageResource(R.drawable.icon_placeholder);
        }
        // Shares the title and, below it, the tracking URL with the UID appended when one is set.
        holder.mRelativeLayoutShareBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String voucherUrl = model.getTrackingURL();
                if (!StringUtils.isNullOrEmpty(LorriVio.getInstance().getUID())) {
                    voucherUrl = voucherUrl.concat("&UID=" + LorriVio.getInstance().getUID());
                }
                shareUrl(v, model.getTitle() + "\n" + voucherUrl);
            }
        });

        return convertView;
    }

    /**
     * Moves the view down by its own height over 500 ms and, with fill-after, leaves it drawn
     * there. It is set visible as the animation starts. A view 120 px tall ends 120 px lower, and
     * a view not yet laid out has height 0 and does not move.
     */
    public void slideToBottom(View view) {

        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the view up by its own height over 500 ms with fill-after, and sets it GONE as the
     * animation starts rather than when it ends.
     */
    public void slideToTop(View view) {

        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);

    }
}
