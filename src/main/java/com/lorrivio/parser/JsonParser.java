/*
 * Turns raw web-service responses into lists of product and voucher model objects using org.json.
 * Each public parser decodes the response bytes into a JSON object, walks one named result array
 * and builds one model per element. When parsing fails it returns an empty or partial list instead
 * of throwing. getCouponFeeds also stores its date bounds in static fields that compareExpiryDate
 * reads, and the private helpers test dd/MM/yyyy strings against those bounds or against a start
 * date three months back.
 */
package com.lorrivio.parser;

import android.util.Log;

import com.lorrivio.model.CouponFeeds;
import com.lorrivio.model.GetProductsModel;
import com.lorrivio.utility.network.Response;
import com.lorrivio.utility.utils.DateTimeUtils;
import com.lorrivio.utility.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * Static, so these are shared by all callers; each getCouponFeeds call overwrites both, and
	 * compareExpiryDate reads mEndDate.
	 */
	private static String mStartDate;
	private static String mEndDate;
	/**
	 * Required keys are read with getString and getDouble, which throw when a key is missing or
	 * not convertible. The catch below then ends the loop, so the list holds only the items parsed
	 * before the bad element.
	 */
	@SuppressWarnings("deprecation")
	public static List<GetProductsModel> getCustomViewModel(Response json) {
		JSONObject jsonObject;
		List<GetProductsModel> productsList = new ArrayList<GetProductsModel>();
		try {
			jsonObject = new JSONObject(new String(json.getResponseData()));
			// isNull is true both for an absent key and for an explicit JSON null; either way an
			// empty list is returned.
			if (!jsonObject.isNull("GetProductsFeedsResult")) {
				JSONArray mainJsonArray = jsonObject
						.getJSONArray("GetProductsFeedsResult");
				int size = mainJsonArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject customeViewJSonObject = mainJsonArray
							.getJSONObject(i);

					GetProductsModel productsModel = new GetProductsModel();
					// Image fields may hold several URLs separated by semicolons, and only the
					// first is kept, so "a.jpg;b.jpg" gives "a.jpg". A missing or null field
					// becomes the empty string.
					if (!customeViewJSonObject.isNull("ProductLargeImageURL"))
						productsModel
								.setLarge_ProductImg(customeViewJSonObject
										.getString("ProductLargeImageURL")
										.split(";")[0]);
					else
						productsModel.setLarge_ProductImg("");

					if (!customeViewJSonObject.isNull("ProductMediumImageURL"))
						productsModel
								.setmedium_ProductImageURL(customeViewJSonObject
										.getString("ProductMediumImageURL")
										.split(";")[0]);
					else
						productsModel.setmedium_ProductImageURL("");

					if (!customeViewJSonObject.isNull("ProductSmallImageURL"))
						productsModel
								.setsmall_ProductImageURL(customeViewJSonObject
										.getString("ProductSmallImageURL")
										.split(";")[0]);
					else
						productsModel.setsmall_ProductImageURL("");

					// The same ProductURL value is stored twice, through setsetproduct_Image and
					// through setProduct_url.
					productsModel.setsetproduct_Image(customeViewJSonObject
							.getString("ProductURL"));
					productsModel.setProductName(customeViewJSonObject
							.getString("ProductName"));
					productsModel.setProductPrice(customeViewJSonObject
							.getDouble("ProductPrice"));
					productsModel.setWasPrice(customeViewJSonObject
							.getDouble("WasPrice"));
					productsModel
							.setDiscountedPrice(customeViewJSonObject
									.getDouble("DiscountedPrice"));
					productsModel.setMerchantLogo(customeViewJSonObject
							.getString("MerchantLogoURL"));
					productsModel.setProduct_url(customeViewJSonObject
							.getString("ProductURL"));
					productsModel.setMerchantDomain(customeViewJSonObject
							.getString("MerchantDomain"));
					productsModel.setCurrencyKey(customeViewJSonObject
							.getString("ProductPriceCurrency"));

					productsList.add(productsModel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("json exception", e.toString());
		}
		return productsList;
	}

	/**
	 * Every field here is read with optString or optInt, so a missing key yields "" or 0 rather
	 * than an exception that would end the loop. The two dates are saved in the static fields, but
	 * no item is filtered by them here.
	 */
	@SuppressWarnings("deprecation")
	public static List<CouponFeeds> getCouponFeeds(Response json,
			String startDate, String endDate) {
		mStartDate = startDate;
		mEndDate = endDate;
		JSONObject jsonObject;
		List<CouponFeeds> couponFeeds = new ArrayList<CouponFeeds>();
		try {
			jsonObject = new JSONObject(new String(json.getResponseData()));
			if (!jsonObject.isNull("GetVoucherCodesForAffiliateResult")) {
				JSONArray mainJsonArray = jsonObject
						.getJSONArray("GetVoucherCodesForAffiliateResult");
				int size = mainJsonArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject mainJsonObject = mainJsonArray.getJSONObject(i);

					CouponFeeds feeds = new CouponFeeds();
					feeds.setActivationDate(mainJsonObject
							.optString("ActivationDate"));
					feeds.setAddedon(mainJsonObject.optString("Addedon"));

					feeds.setCategoryName(mainJsonObject
							.optString("CategoryName"));
					feeds.setCode(mainJsonObject.optString("Code"));

					feeds.setDescription(mainJsonObject
							.optString("Description"));
					feeds.setDiscount(mainJsonObject.optString("Discount"));

					feeds.setExpiryDate(mainJsonObject.optString("ExpiryDate"));
					feeds.setMerchant(mainJsonObject.optString("Merchant"));

					feeds.setProduct(mainJsonObject.optString("Product"));
					feeds.setStatus(mainJsonObject.optString("Status"));

					feeds.setTitle(mainJsonObject.optString("Title"));
					feeds.setTrackingURL(mainJsonObject.optString("TrackingURL"));

					feeds.setType(mainJsonObject.optString("Type"));
					feeds.setVoucherCodeId(mainJsonObject
							.optString("VoucherCodeId"));
					feeds.setMerchantLogoURL(mainJsonObject.optString("MerchantLogoURL"));

					feeds.setMID(mainJsonObject.optInt("MID"));
					feeds.setPID(mainJsonObject.optInt("PID"));
					couponFeeds.add(feeds);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("json exception", e.toString());
		}
		return couponFeeds;
	}
	
	/**
	 * Returns true when date falls on or after the start date built by getStartDate. Null or empty
	 * input, or a string that fails to parse, gives false.
	 */
	@SuppressWarnings({ "deprecation" })
	private static boolean compareOldDate(String date) {
		if (!StringUtils.isNullOrEmpty(date)) {
			SimpleDateFormat originalDateFormat = new SimpleDateFormat(
					"dd/MM/yyyy");
			try {
				Date startDateParsed = originalDateFormat.parse(getStartDate());
				Date dateParsed = originalDateFormat.parse(date);
				// compareTo >= 0 makes the bound inclusive, so a date equal to the start date
				// returns true.
				if (dateParsed.compareTo(startDateParsed) >= 0) {
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Same inclusive test as compareOldDate, but against mEndDate, which holds the end date from
	 * the most recent getCouponFeeds call, so that call has to come first.
	 */
	@SuppressWarnings({ "deprecation" })
	private static boolean compareExpiryDate(String date) {
		if (!StringUtils.isNullOrEmpty(date)) {
			SimpleDateFormat originalDateFormat = new SimpleDateFormat(
					"dd/MM/yyyy");
			try {
				Date endDateParsed = originalDateFormat.parse(mEndDate);
				Date dateParsed = originalDateFormat.parse(date);
				if (dateParsed.compareTo(endDateParsed) >= 0) {
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * The result is unpadded d/M/yyyy, which the dd/MM/yyyy parser still accepts. For example, on
	 * 15 May it yields 16/2 of that year. The day is added before the month is read.
	 */
	private static String getStartDate() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -3);
		cal.add(Calendar.DAY_OF_MONTH, 1);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int year = cal.get(Calendar.YEAR);
		return day + "/" + month + "/" + year;
	}

	/**
	 * Returns today's date as a dd/MM/yyyy string, formatted by DateTimeUtils.
	 */
	private static String getEndDate() {

		Calendar cal = Calendar.getInstance();
		return DateTimeUtils.getFormattedDate(cal, "dd/MM/yyyy");
	}
}
