/*
 * Adapts a list of coupon feeds to an animated expandable list, where each coupon is one group row
 * and its only child row shows the coupon's description text. setData must run before the list
 * asks for counts or views, because every lookup reads mCouponsList by group position. Group rows
 * are recycled through a ViewHolder kept in the row's tag, and each bind refills the title, dates,
 * voucher code, merchant logo and more/less label from the coupon at that position. Each bind also
 * attaches click handlers bound to that coupon: the share area opens a chooser with the tracking
 * URL, and the deal button opens the same URL with ACTION_VIEW.
 */
package com.lorrivio.couponfeeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorrivio.R;
import com.lorrivio.controller.LorriVio;
import com.lorrivio.model.CouponFeeds;
import com.lorrivio.utility.utils.BitmapLruCache;
import com.lorrivio.utility.utils.DateTimeUtils;
import com.lorrivio.utility.utils.StringUtils;

import java.util.List;

public class CouponsListExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * One entry per group, indexed by group position; it is null until setData is called.
     */
    private List<CouponFeeds> mCouponsList;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private Animation mAnimSlideDown;
    private Animation mAnimSlideUp;
    private com.lorrivio.utility.utils.ImageLoader imageLoader;
    private Activity context;
    /**
     * Read only when a group row is first inflated, so changing the wall type needs a new adapter.
     */
    private int mProductWallType;

    /**
     * pProductWallType picks the group row layout: 0 uses the standard voucher row and 1 the large
     * one. Merchant logos load through a Volley ImageLoader over the SDK's one request queue,
     * backed by a BitmapLruCache.
     */
    public CouponsListExpandableAdapter(Activity mContext, int pProductWallType) {
        super();
        context = mContext;
        mProductWallType = pProductWallType;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ImageLoader.ImageCache imageCache = new BitmapLruCache();
        mImageLoader = new com.android.volley.toolbox.ImageLoader(
                LorriVio.getInstance().getRequestQueue(mContext), imageCache);
        imageLoader = new com.lorrivio.utility.utils.ImageLoader(mContext);
        mAnimSlideDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);
        mAnimSlideUp = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
    }

    /**
     * The caller's list object itself is held, so later changes to that list show up the next time
     * rows are bound.
     */
    public void setData(List<CouponFeeds> pCouponsList) {
        mCouponsList = pCouponsList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each group has one child, so the child's data is the group's coupon and childPosition is
        // not used.
        return mCouponsList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 in practice, since getRealChildrenCount reports one child per group.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        CouponFeeds model = mCouponsList.get(groupPosition);
        View view = null;
        // A new child view is inflated on every call, so convertView is never reused for the
        // description row.
        view = mInflater.inflate(R.layout.child_item, null);
        view.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        TextView txtViewDesc = (TextView) view.findViewById(R.id.text_view_desc);
        txtViewDesc.setText(model.getDescription());
        return view;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCouponsList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mCouponsList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            final CouponFeeds model = mCouponsList.get(groupPosition);
            // Only a new row pays for inflation and findViewById; the holder is stored as the tag
            // so a recycled row gets its views back through getTag.
            if (convertView == null) {
                holder = new ViewHolder();
                switch (mProductWallType) {
                    case 0:
                        convertView = mInflater.inflate(R.layout.item_list_view_voucher, null);
                        break;
                    case 1:
                        convertView = mInflater.inflate(R.layout.item_list_view_voucher_large, null);

                        break;
                }
                convertView.setTag(holder);
                holder.mTextViewActivationDate = (TextView) convertView
                        .findViewById(R.id.text_view_valid_from);
                holder.mTextViewProductTile = (TextView) convertView
                        .findViewById(R.id.text_view_product_title);
                holder.mTextViewExpiryDate = (TextView) convertView
                        .findViewById(R.id.text_view_product_expires_on);
                holder.mTextViewVoucherCode = (TextView) convertView
                        .findViewById(R.id.text_view_voucher_code);
                holder.btnGetDeal = (Button) convertView.findViewById(R.id.button_get_deal);
                holder.mImageViewMerchantLogo = (NetworkImageView) convertView
                        .findViewById(R.id.image_view_merchant_logo);
                holder.mImageViewShare = (ImageView) convertView
                        .findViewById(R.id.image_view_share);
                holder.mRelativeLayoutShareBackground = (RelativeLayout) convertView
                        .findViewById(R.id.layout_share);
                holder.mTextViewDescription = (TextView) convertView
                        .findViewById(R.id.text_view_desc);
                holder.mTextViewDescriptionClick = (TextView) convertView
                        .findViewById(R.id.text_view_product_desc_click);
                holder.mTextViewVoucherCodeLabel = (TextView) convertView
                        .findViewById(R.id.text_view_voucher_code_label);
                holder.listLineDivider = convertView.findViewById(R.id.line_divider_list);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tag and id are set again on every bind because a recycled row can move to a
            // different group position.
            holder.mTextViewDescriptionClick.setTag(groupPosition);
            // This replaces the divider's layout id with the position, so code that needs the
            // divider must use the holder field instead of a lookup by R.id.line_divider_list.
            holder.listLineDivider.setId(groupPosition);
            // The label reads "less" while the coupon is marked selected and "more" otherwise.
            if (model.isSelected()) {
                holder.mTextViewDescriptionClick.setText(context
                        .getString(R.string.text_less));
            } else {
                holder.mTextViewDescriptionClick.setText(context
                        .getString(R.string.text_more));
            }
            String product_title = model.getTitle();
            holder.mTextViewProductTile.setText(product_title);
            holder.mTextViewExpiryDate.setTextColor(Color.BLACK);

            // An empty code, or one containing "No Voucher", blanks the code text and hides its
            // label. The else branch makes both views visible again, because a recycled row may
            // have had them hidden.
            if (StringUtils.isNullOrEmpty(model.getCode()) || model.getCode().contains("No Voucher")) {
                holder.mTextViewVoucherCode.setText("");
                holder.mTextViewVoucherCodeLabel.setVisibility(View.GONE);
            } else {
                holder.mTextViewVoucherCodeLabel.setVisibility(View.VISIBLE);
                holder.mTextViewVoucherCode.setVisibility(View.VISIBLE);
                holder.mTextViewVoucherCode.setText(model.getCode());
            }
            // Empty dates set empty text rather than leaving the field untouched, so a recycled
            // row never shows another coupon's dates.
            if (!StringUtils.isNullOrEmpty(model.getActivationDate())) {
                String dateActivated = DateTimeUtils.getDateValue(model
                        .getActivationDate());
                holder.mTextViewActivationDate.setText("Valid from: \n" + dateActivated);
            } else {
                holder.mTextViewActivationDate.setText("");
            }
            if (!StringUtils.isNullOrEmpty(model.getExpiryDate())) {
                String dateExpiry = DateTimeUtils.getDateValue(model.getExpiryDate());
                holder.mTextViewExpiryDate.setText("Expires on: \n" + dateExpiry);
            } else {
                holder.mTextViewExpiryDate.setText("");
            }
            String mImageURL = model.getMerchantLogoURL();
            if (!StringUtils.isNullOrEmpty(mImageURL)) {
                mImageURL = mImageURL.replace("http://", "https://");
                mImageURL = mImageURL.replace(" ", "%20");
                holder.mImageViewMerchantLogo.setImageUrl(mImageURL, mImageLoader);
            } else {
                // Drops a recycled row's old URL before showing the placeholder.
                holder.mImageViewMerchantLogo.setImageUrl(null, mImageLoader);
                holder.mImageViewMerchantLogo.setImageResource(R.drawable.icon_placeholder);
            }

            // New listeners are attached on every bind and capture the final model, so a tap
            // always acts on the coupon currently shown in this row.
            holder.mRelativeLayoutShareBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareUrl(v, model.getTrackingURL());
                }
            });
            holder.btnGetDeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Failures here are only printed, for example when the URL is null or no app
                    // can handle the intent, so a tap may do nothing.
                    try {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(model.getTrackingURL()));
                        context.startActivity(myIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("CouponsListAdapter", "Exception caught in coupons list adapter at position " + groupPosition);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a row's child views so that rebinding a recycled row does not search its view tree
     * again.
     */
    class ViewHolder {
        TextView mTextViewActivationDate;
        TextView mTextViewProductTile;
        TextView mTextViewExpiryDate;
        TextView mTextViewVoucherCode;
        TextView mTextViewVoucherCodeLabel;
        TextView mTextViewDescription;
        TextView mTextViewDescriptionClick;
        Button btnGetDeal;
        View listLineDivider;
        NetworkImageView mImageViewMerchantLogo;
        ImageView mImageViewShare;
        RelativeLayout mRelativeLayoutShareBackground;
    }

    /**
     * helper function used in the handler to share a coupon link
     *
     * @param view the view that received the event
     * @param url  the url to be shared
     */
    public void shareUrl(View view, String url) {
        // The tracking URL is sent as plain text through a chooser titled "Share via". It is
        // started from the clicked view's context, not from the adapter's activity.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        view.getContext().startActivity(
                Intent.createChooser(shareIntent, "Share via"));
    }

}
