/*
 * Binds a list of coupons to grid cards, each showing a title, validity and expiry dates, a
 * merchant logo, a deal button, a share area and a description link. The list arrives through
 * setData, and getView reads the coupon at each position, reusing recycled cards through a holder
 * stored as the view tag. Tapping the button on a coupon without a usable code opens its tracking
 * link through an ACTION_VIEW intent, while a coded coupon opens a dialog holding the whole
 * coupon. Logos load through a Volley ImageLoader backed by a bitmap cache owned by this adapter.
 * Share and description taps are passed to helpers inherited from OptimiseBaseAdapter.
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
import com.lorrivio.utility.utils.StringUtils;

import java.util.List;

public class CouponsGridAdapter extends OptimiseBaseAdapter {

    /**
     * Holds a card's child views, looked up once when the card is inflated and kept as its tag, so
     * recycled cards skip the findViewById calls.
     */
    class ViewHolder {
        NetworkImageView mImageViewMerchantLogo;
        RelativeLayout mLayoutShare;
        TextView mTextViewProductTile;
        TextView mTextViewVoucherCode;
        TextView mTextViewVoucherCodeLabel;
        TextView mTextViewActivationDate;
        TextView mTextViewExpiryDate;
        TextView mTextViewDescClick;
        Button btnGetDeal;
        ImageView mButtonShare;
    }

    /**
     * Set only through setData, so it stays null until then, and getCount reports no cards while
     * it is null.
     */
    private List<CouponFeeds> mGetProductsModel;
    /**
     * Overwritten on every bind with the current card's logo URL, so it carries nothing from one
     * card to the next.
     */
    private String imageUrl;

    private ImageLoader mImageLoader;
    private LayoutInflater mInflater;
    private int mProductWallType;
    private Activity context;

    /**
     * Each adapter builds its own bitmap cache over the SDK's one request queue, so logos are only
     * cached within this instance.
     */
    public CouponsGridAdapter(Activity context, int pProductWallType) {
        this.context = context;
        mProductWallType = pProductWallType;
        mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ImageLoader.ImageCache imageCache = new BitmapLruCache();
        mImageLoader = new ImageLoader(LorriVio.getInstance().getRequestQueue(context), imageCache);
    }

    /**
     * Stores the caller's list reference as is, so getView reads that same list object at each
     * bind.
     */
    public void setData(List<CouponFeeds> getProductsModelList) {
        mGetProductsModel = getProductsModelList;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so the coupon for a card is read only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return mGetProductsModel == null ? 0 : mGetProductsModel.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // Read before any inflation, so a null list or an out-of-range position goes straight
            // to the catch and the incoming view is returned untouched.
            final CouponFeeds model = mGetProductsModel.get(position);

            // A fresh card is inflated and its holder set as the tag before the lookups fill it
            // in; a recycled card gets the same holder back from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_voucher_grid_view, null);
                convertView.setTag(holder);
                holder.mTextViewActivationDate = (TextView) convertView.findViewById(R.id.text_view_valid_from);
                holder.mTextViewProductTile = (TextView) convertView.findViewById(R.id.text_view_voucher_product_title);
                holder.mTextViewExpiryDate = (TextView) convertView.findViewById(R.id.text_view_product_expires_on);
                holder.btnGetDeal = (Button) convertView.findViewById(R.id.button_get_deal);
                holder.mTextViewVoucherCode = (TextView) convertView.findViewById(R.id.text_view_voucher_code);
                holder.mImageViewMerchantLogo = (NetworkImageView) convertView.findViewById(R.id.image_view_merchant_logo);
                holder.mButtonShare = (ImageView) convertView.findViewById(R.id.image_view_share);
                holder.mLayoutShare = (RelativeLayout) convertView.findViewById(R.id.layout_voucher_share);
                holder.mTextViewDescClick = (TextView) convertView.findViewById(R.id.text_view_product_desc_click);
                holder.mTextViewVoucherCodeLabel = (TextView) convertView.findViewById(R.id.text_view_voucher_code_label);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String product_title = model.getTitle();
            holder.mTextViewProductTile.setText(product_title);
            // Both branches set the text because a recycled card would otherwise still show the
            // previous coupon's dates.
            if (!StringUtils.isNullOrEmpty(model.getActivationDate()))
                holder.mTextViewActivationDate.setText(
                        "Valid from: \n" + getDateValue(model.getActivationDate()));
            else
                holder.mTextViewActivationDate.setText("");
            if (!StringUtils.isNullOrEmpty(model.getExpiryDate()))
                holder.mTextViewExpiryDate
                        .setText("Expires on: \n" +
                                getDateValue(model.getExpiryDate()));
            else
                holder.mTextViewExpiryDate.setText("");
            // A null or empty code, or one containing "No Voucher", gets the deal button that
            // opens the tracking link; any other code gets the coupon button that opens the
            // dialog. Both branches hide the code and its label, so only the button text and its
            // action differ.
            if (StringUtils.isNullOrEmpty(model.getCode()) || model.getCode().contains("No Voucher")) {
                holder.mTextViewVoucherCode.setVisibility(View.GONE);
                holder.mTextViewVoucherCodeLabel.setVisibility(View.GONE);
                holder.btnGetDeal.setText(context.getString(R.string.text_get_deal));
                // The listener is replaced on every bind and captures this bind's model, so a
                // recycled card never acts on an earlier coupon.
                holder.btnGetDeal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View pVoucherCode) {
                        try {
                            String voucherUrl = model.getTrackingURL();
                            if (!StringUtils.isNullOrEmpty(LorriVio.getInstance().getUID())) {
                                // When a UID is present, it is added as a further query parameter:
                                // with UID "u1", a tracking URL ending "?id=7" ends
                                // "?id=7&UID=u1".
                                voucherUrl = voucherUrl.concat("&UID=" + LorriVio.getInstance().getUID());
                            }
                            // Any exception here, such as no activity able to handle the view
                            // intent, is caught in this listener and printed, and the tap does
                            // nothing else.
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
                            // The dialog gets the whole coupon, and setCancelable(false) stops
                            // back presses and outside taps from closing it.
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

            imageUrl = model.getMerchantLogoURL();
            if (!StringUtils.isNullOrEmpty(imageUrl)) {
                imageUrl = imageUrl.replace("http://", "https://").replace(" ", "%20");
                holder.mImageViewMerchantLogo.setTag(imageUrl);
                holder.mImageViewMerchantLogo.setImageUrl(imageUrl, mImageLoader);
            } else {
                // A null or empty logo URL drops a recycled card's old URL and shows the bundled
                // placeholder.
                holder.mImageViewMerchantLogo.setImageUrl(null, mImageLoader);
                holder.mImageViewMerchantLogo.setImageResource(R.drawable.icon_placeholder);
            }

            // Shares the title and, on the next line, the same UID-tagged tracking URL that the
            // deal button opens.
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

            // The description is passed to the inherited showVoucherDescription with this activity
            // only when the link is tapped.
            holder.mTextViewDescClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVoucherDescription(model.getDescription(), context);
                }
            });
        } catch (Exception e) {
            // Any failure while binding is logged with its position and cause, and the view is
            // returned as it stands so the rest of the grid still renders.
            Log.e("CouponGridAdapter", "Error in showing coupons grid view at position " + position, e);
        }
        return convertView;
    }
}
