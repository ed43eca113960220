/*
 * Carries one product's image URLs, name, prices, merchant logo, product URL, merchant domain and
 * currency key, and flattens them into an Android Parcel. The Parcel constructor reads back
 * exactly what writeToParcel writes: five strings, then three doubles, then four strings. The
 * product adapter uses the price fields to choose between the plain and discounted display, and
 * builds its links from the product URL.
 */
package com.lorrivio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetProductsModel implements Parcelable {
	private String large_ProductImg;
	private String medium_ProductImageURL;
	private String small_ProductImageURL;
	private String setproduct_Image;
	private String productName;
	private double productPrice;
	private double wasPrice;
	/**
	 * The adapter treats exactly 0 as no discount, so a new instance's default value shows only
	 * productPrice.
	 */
	private double discountedPrice;
	private String merchantlogo;
	/**
	 * The adapter appends "&UID=" plus the SDK's UID directly to this value when it builds share
	 * and purchase links.
	 */
	private String product_url;
	private String merchantDomain;
	private String currencyKey;

	public String getLarge_ProductImg() {
		return large_ProductImg;
	}

	public void setLarge_ProductImg(String large_ProductImg) {
		this.large_ProductImg = large_ProductImg;
	}

	public String getmedium_ProductImageURL() {
		return medium_ProductImageURL;
	}

	public void setmedium_ProductImageURL(String medium_ProductImageURL) {
		this.medium_ProductImageURL = medium_ProductImageURL;
	}

	public String getsmall_ProductImageURL() {
		return small_ProductImageURL;
	}

	public void setsmall_ProductImageURL(String small_ProductImageURL) {
		this.small_ProductImageURL = small_ProductImageURL;
	}

	public String getsetproduct_Image() {
		return setproduct_Image;
	}

	public void setsetproduct_Image(String setproduct_Image) {
		this.setproduct_Image = setproduct_Image;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public String getMerchantLogo() {
		return merchantlogo;
	}

	public void setMerchantLogo(String merchantlogo) {
		this.merchantlogo = merchantlogo;
	}

	public String getProduct_url() {
		return product_url;
	}

	public void setProduct_url(String product_url) {
		this.product_url = product_url;
	}

	public String getMerchantDomain() {
		return merchantDomain;
	}

	public void setMerchantDomain(String merchantDomain) {
		this.merchantDomain = merchantDomain;
	}

	public String getCurrencyKey() {
		return currencyKey;
	}

	public void setCurrencyKey(String currencyKey) {
		this.currencyKey = currencyKey;
	}

	public double getWasPrice() {
		return wasPrice;
	}

	public void setWasPrice(double wasPrice) {
		this.wasPrice = wasPrice;
	}

	public double getDiscountedPrice() {
		return discountedPrice;
	}

	public void setDiscountedPrice(double discountedPrice) {
		this.discountedPrice = discountedPrice;
	}

	/**
	 * Empty constructor for filling fields through the setters; strings start null and prices at
	 * 0.0.
	 */
	public GetProductsModel() {
	}

	/**
	 * Constructor to use when re-constructing object from a parcel
	 * 
	 * @param in
	 *            a parcel from which to read this object
	 */
	public GetProductsModel(Parcel in) {
		// The order must match writeToParcel field for field; the three prices sit between the
		// product name and the merchant logo.
		large_ProductImg = in.readString();
		medium_ProductImageURL = in.readString();
		small_ProductImageURL = in.readString();
		setproduct_Image = in.readString();
		productName = in.readString();
		productPrice = in.readDouble();
		wasPrice = in.readDouble();
		discountedPrice = in.readDouble();
		merchantlogo = in.readString();
		product_url = in.readString();
		merchantDomain = in.readString();
		currencyKey = in.readString();

	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors are carried.
		return 0;

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(large_ProductImg);
		dest.writeString(medium_ProductImageURL);
		dest.writeString(small_ProductImageURL);
		dest.writeString(setproduct_Image);
		dest.writeString(productName);
		// Doubles keep their full precision, so a discounted price of 0 comes back exactly 0 for
		// the adapter's test.
		dest.writeDouble(productPrice);
		dest.writeDouble(wasPrice);
		dest.writeDouble(discountedPrice);
		dest.writeString(merchantlogo);
		dest.writeString(product_url);
		dest.writeString(merchantDomain);
		dest.writeString(currencyKey);

	}

	/**
	 * Android's Parcel reads this static field to rebuild instances; setCREATOR replaces it for
	 * every later read.
	 */
	public static Parcelable.Creator<GetProductsModel> CREATOR = new Parcelable.Creator<GetProductsModel>() {
		public GetProductsModel createFromParcel(Parcel in) {
			return new GetProductsModel(in);
		}

		public GetProductsModel[] newArray(int size) {
			return new GetProductsModel[size];
		}
	};

	public static Parcelable.Creator<GetProductsModel> getCREATOR() {
		return CREATOR;
	}

	public static void setCREATOR(Parcelable.Creator<GetProductsModel> cREATOR) {
		CREATOR = cREATOR;
	}

}
