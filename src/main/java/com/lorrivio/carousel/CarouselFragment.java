package com.lorrivio.carousel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.nineoldandroids.view.ViewHelper;
import com.lorrivio.R;
import com.lorrivio.controller.LorriVio;
import com.lorrivio.dialog.SdkDialog;
import com.lorrivio.model.CouponFeeds;
import com.lorrivio.model.GetProductsModel;
import com.lorrivio.utility.utils.BitmapLruCache;
import com.lorrivio.utility.utils.DateTimeUtils;
import com.lorrivio.utility.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.Currency;

/**
 * One page of the carousel, bound either to a product (GetProductsModel) or to a coupon
 * (CouponFeeds), depending on the model type in its arguments.
 */
public class CarouselFragment extends Fragment {
	
	/**
	 * View inflate from Xml file
	 */
	private View mCustomView;
	
	/**
	 * Image Loader for images
	 */
	private ImageLoader mImageLoader;
	
	/**
	 * Image View view to display product image
	 */
	private NetworkImageView mImageViewProduct;
	
	/**
	 * Textive view to display product price
	 */
	private TextView mTextViewProductPrice;
	
	/**
	 * Textive view to display product discounted price
	 */
	private TextView mTextViewDiscountedPrice;
	
	/**
	 * Textive view to display product title
	 */
	private TextView mTextViewProductTitle;
	
	/**
	 * Layout share to click on it for sharing the product
	 */
	private RelativeLayout mLayoutShare;
	
	private NetworkImageView mImageViewMerchantLogo;
	
	/**
	 * Button to get the deal or use the coupon
	 */
	private Button mButtonGetDeal;
	
	/**
	 * Text view to display the voucher code
	 */
	private TextView mTextViewVoucherCode;
	
	/**
	 * Text view to click on it for showing the voucher description
	 */
	private TextView mTextViewDescClick;
	
	/**
	 * Pre reduction currency type of product
	 */
	private static int mCurrencyPreReductionType;
	
	/**
	 * A builder responsible for generating Alert Dialogs complaint with API level 7+
	 */
	private AlertDialog.Builder alertDialogBuilder;
	
	/**
	 * Creates a carousel page fragment with its arguments
	 */
	public static Fragment newInstance(Activity context, int pos,
			float scale, Object customviewmodel, boolean IsBlured,int pCurrencyPreReductiontype) {
		// Everything except the pre-reduction type goes into the arguments bundle, so it survives
		// when the system recreates the fragment.
		Bundle b = new Bundle();
		b.putInt("pos", pos);
		b.putFloat("scale", scale);
		// A model of any other type is left out of the bundle, and the page is then inflated
		// without binding any data.
		if (customviewmodel instanceof GetProductsModel)
			b.putParcelable("customviewmodel", (GetProductsModel) customviewmodel);
		else if (customviewmodel instanceof CouponFeeds)
			b.putParcelable("customviewmodel", (CouponFeeds) customviewmodel);
		b.putBoolean("IsBlured", IsBlured);
		// This is a static field, not an argument, so every page reads the value from the most
		// recent newInstance call.
		mCurrencyPreReductionType = pCurrencyPreReductiontype;
		return Fragment.instantiate(context, CarouselFragment.class.getName(),
				b);

	}
	
    /**
     * Called each time to generate view
     */
      @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Check if container is present
		if (container == null) {
			// Without a parent container no view is created, so nothing is bound.
			return null;
		}
		
		mCustomView = inflater.inflate(R.layout.carousel_fragment,
				container, false);
		
		// Each page creates its own cache over the SDK's one request queue, so cached images are not
		// shared between pages.
		ImageLoader.ImageCache imageCache = new BitmapLruCache();		
		mImageLoader = new ImageLoader(LorriVio.getInstance().getRequestQueue(getActivity()),imageCache);
		
		// fetch from general arguments
		this.getArguments().getInt("pos");
		
		// The type of the parcelled model selects which layout section is filled in.
		if (getArguments().getParcelable("customviewmodel") instanceof GetProductsModel) {
			GetProductsModel customviewmodel = (GetProductsModel) getArguments()
					.getParcelable("customviewmodel");
			setProductWall(customviewmodel);
		} else if (getArguments().getParcelable("customviewmodel") instanceof CouponFeeds) {
			CouponFeeds customviewmodel = (CouponFeeds) getArguments()
					.getParcelable("customviewmodel");
			setCouponsView(customviewmodel);
		}

		CarouselLinearLayout root = (CarouselLinearLayout) mCustomView
				.findViewById(R.id.root);
		float scale = this.getArguments().getFloat("scale");

		// The adapter passes 1 for page 0 and 0.8 for every other page.
		root.setScaleBoth(scale);
		boolean IsBlured = this.getArguments().getBoolean("IsBlured");
		// Side pages start in the same state onPageScrolled animates from: alpha 0.6 and rotated
		// 60 degrees.
		if (IsBlured) {
			ViewHelper.setAlpha(root, CarouselPagerAdapter.getMinAlpha());
			ViewHelper.setRotationY(root, CarouselPagerAdapter.getMinDegree());
		}
		return mCustomView;
	}
      
    /**
     * Fills the coupon layout. The price fields are reused for the valid-from and expiry texts.
     * Any exception stops the binding at that point and is only logged.
     */
    private void setCouponsView(final CouponFeeds pModelCoupons) {
		try {
			
			mCustomView.findViewById(R.id.layout_product_wall).setVisibility(View.GONE);
			mCustomView.findViewById(R.id.layout_coupons).setVisibility(View.VISIBLE);
			
			mTextViewProductPrice = (TextView) mCustomView
					.findViewById(R.id.text_view_valid_from);
			mTextViewDiscountedPrice = (TextView) mCustomView
					.findViewById(R.id.text_view_product_expires_on);
			mTextViewProductTitle = (TextView) mCustomView
					.findViewById(R.id.text_view_voucher_product_title);
			mImageViewProduct = (NetworkImageView) mCustomView
					.findViewById(R.id.image_view_voucher_merchant_logo);
			mLayoutShare = (RelativeLayout) mCustomView
					.findViewById(R.id.layout_voucher_share);
			mTextViewVoucherCode = (TextView) mCustomView
					.findViewById(R.id.text_view_voucher_code);
			mTextViewDescClick = (TextView) mCustomView
					.findViewById(R.id.text_view_carousel_voucher_desc_click);
			mButtonGetDeal = (Button) mCustomView
					.findViewById(R.id.button_get_deal);
			
			String product_title =  pModelCoupons.getTitle();
			mTextViewProductTitle.setText(product_title);
						
			// Set activation date
			if(!StringUtils.isNullOrEmpty(pModelCoupons.getActivationDate()))
				mTextViewProductPrice.setText("Valid from: \n"+getDateValue(pModelCoupons.getActivationDate()));
			else
				mTextViewProductPrice.setText("");
			
			// Set expiry date
			if(!StringUtils.isNullOrEmpty(pModelCoupons.getExpiryDate()))
				mTextViewDiscountedPrice.setText("Expires on: \n"+getDateValue(pModelCoupons.getExpiryDate()));
			else
				mTextViewDiscountedPrice.setText("");
			
			// A null or empty code, or one containing "No Voucher", is treated as a deal without a
			// code, and the button then opens the tracking URL directly.
			if(StringUtils.isNullOrEmpty(pModelCoupons.getCode()) || pModelCoupons.getCode().contains("No Voucher")){
				mTextViewVoucherCode.setVisibility(View.GONE);
				mCustomView.findViewById(R.id.text_view_voucher_code_label).setVisibility(View.GONE);
				// Set button text, if voucher code is absent
				mButtonGetDeal.setText(getString(R.string.text_get_deal));				
				mButtonGetDeal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try{	
							String trackingURL = pModelCoupons.getTrackingURL();
							// The UID is added with "&", so the tracking URL must already hold a
							// query string. For example, "...?id=7" becomes "...?id=7&UID=abc".
							if(!StringUtils.isNullOrEmpty(LorriVio.getInstance().getUID()))
								trackingURL = trackingURL.concat("&UID="+LorriVio.getInstance().getUID());
							
							Intent browse = new Intent(Intent.ACTION_VIEW,
									Uri.parse(trackingURL));
							// A failure such as no activity being able to handle the URL is
							// printed and ignored.
							getActivity().startActivity(browse);
						}catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				});
			}
			else
			{	
				// Set button text, if voucher code is present
				mButtonGetDeal.setText(R.string.text_use_coupon);
				// The code label and the code are hidden on the card in both branches. Tapping the
				// button hands the whole coupon to the dialog instead.
				mCustomView.findViewById(R.id.text_view_voucher_code_label).setVisibility(View.GONE);
				mTextViewVoucherCode.setVisibility(View.GONE);
				// Set text for voucher code, if voucher code is present
				mTextViewVoucherCode.setText(pModelCoupons.getCode());		
						
				// Set Button listener
				mButtonGetDeal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View pV) {
						try {
							// Show Dialog
							SdkDialog mSdkDialog = new SdkDialog(getActivity(), R.style.Theme_SDK_Dialog);
							mSdkDialog.setData(pModelCoupons);
							// The back key and outside touches do not dismiss this dialog.
							mSdkDialog.setCancelable(false);
							mSdkDialog.show();
						} catch (Exception pE) {
							pE.printStackTrace();
						}
					}
				});
			}
			
			String merchantURL = pModelCoupons.getMerchantLogoURL();
			if (!StringUtils.isNullOrEmpty(merchantURL)) {
				merchantURL = merchantURL.replace("http://","https://").replace(" ", "%20");
				mImageViewProduct.setImageUrl(merchantURL, mImageLoader);
			}
			else{
				mImageViewProduct
				.setImageResource(R.drawable.icon_placeholder);
			}
			
			mLayoutShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String trackingURL = pModelCoupons.getTrackingURL();
					if(!StringUtils.isNullOrEmpty(LorriVio.getInstance().getUID()))
						trackingURL = trackingURL.concat("&UID="+LorriVio.getInstance().getUID());
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_TEXT,
							pModelCoupons.getTitle()+"\n"+trackingURL);
					v.getContext().startActivity(
							Intent.createChooser(sharingIntent, "Share via"));

				}
			});
			mTextViewDescClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showVoucherDescription(pModelCoupons.getDescription());
				}
			});
		} catch (Exception pE) {
			Log.e("CarouselFragment", "Exception in CarouselFragment" +" coupons", pE);
		}
		
	}

	/** To set the products Wall only 
     * 
     */
    private void setProductWall(final GetProductsModel pModel) {
		try {
			
			mCustomView.findViewById(R.id.layout_coupons).setVisibility(View.GONE);
			
			mTextViewProductPrice = (TextView) mCustomView
					.findViewById(R.id.text_view_product_amount);
			mTextViewDiscountedPrice = (TextView) mCustomView
					.findViewById(R.id.text_view_product_discount_amount);
			mTextViewProductTitle = (TextView) mCustomView
					.findViewById(R.id.text_view_product_title);
			mImageViewMerchantLogo = (NetworkImageView) mCustomView
					.findViewById(R.id.image_view_merchant_logo);
			mImageViewProduct = (NetworkImageView) mCustomView
					.findViewById(R.id.image_view_product);
			mLayoutShare = (RelativeLayout) mCustomView
					.findViewById(R.id.layout_share);
			
			String product_title =  pModel.getProductName();
			mTextViewProductTitle.setText(product_title);
			
			// A discounted price of 0 means there is no discount. Only the regular price is shown,
			// centred and in the original-amount colour.
			if (pModel.getDiscountedPrice() == 0) {
				mTextViewProductPrice.setVisibility(View.GONE);
				mTextViewDiscountedPrice.setText(getCurrencySymbol(pModel.getCurrencyKey())+" "+getFormattedPrice(pModel.getProductPrice()));
				mTextViewDiscountedPrice.setGravity(Gravity.CENTER);
				mTextViewDiscountedPrice.setTextColor(getResources().getColor(
						R.color.text_color_original_amount));

			} else {
				mTextViewDiscountedPrice.setVisibility(View.VISIBLE);
				mTextViewDiscountedPrice.setTextColor(Color.BLACK);
				mTextViewDiscountedPrice.setGravity(Gravity.CENTER_VERTICAL |Gravity.LEFT);
				mTextViewDiscountedPrice.setText(getCurrencySymbol(pModel.getCurrencyKey())+" "+getFormattedPrice(pModel.getDiscountedPrice()));
				mTextViewProductPrice.setText(getCurrencySymbol(pModel.getCurrencyKey())+" "+getFormattedPrice(pModel.getProductPrice()));
				// The strike-through flag is cleared here; getCurrencyPreReductionType below sets it
				// again only for the "Struck Through" type.
				mTextViewProductPrice.setPaintFlags(mTextViewProductPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				
				getCurrencyPreReductionType(pModel);
				
			}
			// Image preference is medium, then small, then large; a null or blank URL counts as
			// missing. The large URL is used without checking whether it is empty.
			if (pModel.getmedium_ProductImageURL() != null && !StringUtils.isNullOrEmpty(pModel.getmedium_ProductImageURL()
					.trim())) {
				mImageViewProduct.setImageUrl(pModel.getmedium_ProductImageURL(),
						mImageLoader);
			} else if (pModel.getsmall_ProductImageURL() != null && !StringUtils.isNullOrEmpty(pModel
					.getsmall_ProductImageURL().trim())) {
				mImageViewProduct.setImageUrl(pModel.getsmall_ProductImageURL(),
						mImageLoader);
			} else {
				mImageViewProduct.setImageUrl(pModel.getLarge_ProductImg(),
						mImageLoader);
			}
			
			// Only the scheme is upgraded here. Spaces are not encoded the way the coupon logo URL
			// is.
			String merchantURL = pModel.getMerchantLogo();
			if (!StringUtils.isNullOrEmpty(merchantURL)) {
				merchantURL = merchantURL.replace("http://","https://");
				mImageViewMerchantLogo.setImageUrl(merchantURL, mImageLoader);
			}
			else{
				mImageViewMerchantLogo
				.setImageResource(R.drawable.icon_placeholder);
			}
			
			mLayoutShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String trackingURL = pModel.getProduct_url();
					if(!StringUtils.isNullOrEmpty(LorriVio.getInstance().getUID()))
						trackingURL = trackingURL.concat("&UID="+LorriVio.getInstance().getUID());
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					// The shared text is the product name, a line break, then the tracking URL.
					sharingIntent.putExtra(Intent.EXTRA_TEXT,
							pModel.getProductName()+"\n"+trackingURL);
					v.getContext().startActivity(
							Intent.createChooser(sharingIntent, "Share via"));
				}
			});
			
			mCustomView
					.findViewById(R.id.button_purchase)
					.setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
									
										String trackingURL = pModel.getProduct_url();
										if(!StringUtils.isNullOrEmpty(LorriVio.getInstance().getUID()))
											trackingURL = trackingURL.concat("&UID="+LorriVio.getInstance().getUID());
										Intent browse = new Intent(Intent.ACTION_VIEW,
												Uri.parse(trackingURL));
										getActivity().startActivity(browse);
									} catch (Exception pE) {
										pE.printStackTrace();
									}

								}
							});
		} catch (Exception pE) {
			Log.e("CarouselFragment", "Exception in CarouselFragment" +" for products");
		}
		
	}
    
    /**
     * Opens the launch intent of an installed app with a view action. If that app is not
     * installed, a store listing is opened through a market: URI instead.
     */
    public void startNewActivity(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				"com.omg.testing");
		if (intent != null) {
			// We found the activity now start the activity
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("//m.snapdeal.com/product/apple-iphone-48gb-black/74754?utm_source=wap-product&aff_id=15115&aff_sid1=undefined&aff_sid2=undefined&aff_id=15115&aff_sid1=undefined&aff_sid2=undefined/"));
			context.startActivity(intent);
		} else {
			// Bring user to the market
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=com.snapdeal.main&referrer=mat_click_id%3Dcb9018d6b048175b2d6695a016fc14a6-20150609-16368%26utm_campaign%3DSnapdeal-Android%2B%2528Default%2529%26utm_content%3DInternal%26utm_medium%3DInternal%26utm_source%3DOMG%26utm_term%3DInternal"));
			context.startActivity(intent);
		}
	}
    
    /**
	 * @param price
	 *            -> The price that we want to format
	 * @return formatted string without complete and zero at the end
	 */
	private String getFormattedPrice(double price) {
		// Gives at most two decimals and drops trailing zeros. For example, 12.50 becomes "12.5",
		// 12.0 becomes "12" and 9.999 becomes "10". The separator follows the default locale.
		DecimalFormat df = new DecimalFormat("0.##");

		String formatted = String.valueOf(df.format(price));
		return formatted;
	}
	
	
	/**
	 * Get the currency symbol of the product
	 * @param pCurrencyKey currency code
	 * @return currency symbol, or empty string if the code is invalid
	 */
	private String getCurrencySymbol(String pCurrencyKey)
	{
		
		Currency currency;
		String m_strCurrencySymbol = "";
		try{
			// An unknown currency code or a null code throws here, which leaves the symbol empty.
			// The displayed price then starts with a space.
			currency = Currency.getInstance(pCurrencyKey);
			// The symbol depends on the default locale. For example, "USD" may show as "$" or as
			// "US$".
			m_strCurrencySymbol = currency.getSymbol(); 
		}
		catch(Exception e)
		{
			Log.e("ProductListAdapter", e.toString());
		}
		return m_strCurrencySymbol;
	}
	
	/**
	 * To get the pre reduction type for product price
	 * @param pModel 
	 */
	private void getCurrencyPreReductionType(GetProductsModel pModel)
	{
		// Values 0 to 3 follow the order below. Any other value keeps the text already set. Cases
		// 2 and 3 put no space between the symbol and the amount, giving for example "Was £12.5".
		switch (mCurrencyPreReductionType) {
		// Order : "Nothing", "Struck Through", "Was", "Before".
		case 0:
			mTextViewProductPrice.setText(getCurrencySymbol(pModel.getCurrencyKey())+" "+getFormattedPrice(pModel
					.getProductPrice()));
			break;
		case 1:
			mTextViewProductPrice.setText(getCurrencySymbol(pModel.getCurrencyKey())+" "+getFormattedPrice(pModel
					.getProductPrice()));
			mTextViewProductPrice.setPaintFlags(mTextViewProductPrice
					.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			break;
		case 2:
			mTextViewProductPrice.setText("Was "+getCurrencySymbol(pModel.getCurrencyKey())+getFormattedPrice(pModel.getProductPrice()));
			break;
		case 3:
			mTextViewProductPrice.setText("Before "
					+ getCurrencySymbol(pModel.getCurrencyKey())+ getFormattedPrice(pModel.getProductPrice()));
			break;
		default:
			break;
		}
	}
	
	/**To format the date to dd MMM yyyy format
	 * 
	 * @param pActivationDate date string holding milliseconds between "(" and "+"
	 * @return Date in dd MMM yyyy format
	 */
	private String getDateValue(String pActivationDate)
	{
		   // Takes the digits between "(" and the first "+". For example, "(1000+0000)" gives 1000
		   // ms, and the offset is ignored. Without a "+" the substring call throws, and the
		   // caller's catch ends the binding.
		   int start_head = pActivationDate.indexOf("(") + 1;
		   String date =  pActivationDate.substring(start_head,pActivationDate.indexOf("+"));
		   Long dateInMilli = Long.parseLong(date);
		   String formattedDate = DateTimeUtils.getFormattedDate(dateInMilli, "dd MMM yyyy");
		   return formattedDate;
		   
	}
	
	/**
	 * To show description in dialog for coupon description click
	 */
	public void showVoucherDescription(String pDescription) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setTitle("More Information");
		alertDialogBuilder
				.setMessage(pDescription)
				.setCancelable(true)
				.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								// Cancelling only closes the dialog; nothing else reacts to this
								// button.
								dialog.cancel();
								}
						});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
	}

}
