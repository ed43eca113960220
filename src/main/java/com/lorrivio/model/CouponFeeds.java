/*
 * Holds one coupon's text fields plus merchant and product ids and a selection flag, with a getter
 * and setter for each. It flattens itself into an Android Parcel so it can be passed between
 * components. writeToParcel and the Parcel constructor must stay in lockstep: fifteen strings,
 * then the two ints, in the same order. The selection flag is not part of the parcel.
 */
package com.lorrivio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponFeeds implements Parcelable {
	private String ActivationDate;
	private String Addedon;
	private String CategoryName;
	private String Code;
	private String Description;
	private String Discount;
	private String ExpiryDate;
	private String Merchant;
	private String Product;
	private String Status;
	private String Title;
	private String TrackingURL;
	private String Type;
	private String VoucherCodeId;
	private String MerchantLogoURL;
	private int MID;
	private int PID;
	/**
	 * Kept only in memory and never written to the parcel, so a copy rebuilt from a parcel always
	 * starts with false.
	 */
	private boolean isSelected;

	public String getActivationDate() {
		return ActivationDate;
	}

	public void setActivationDate(String activationDate) {
		ActivationDate = activationDate;
	}

	public String getAddedon() {
		return Addedon;
	}

	public void setAddedon(String addedon) {
		Addedon = addedon;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	public String getMerchant() {
		return Merchant;
	}

	public void setMerchant(String merchant) {
		Merchant = merchant;
	}

	public String getProduct() {
		return Product;
	}

	public void setProduct(String product) {
		Product = product;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTrackingURL() {
		return TrackingURL;
	}

	public void setTrackingURL(String trackingURL) {
		TrackingURL = trackingURL;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getVoucherCodeId() {
		return VoucherCodeId;
	}

	public void setVoucherCodeId(String voucherCodeId) {
		VoucherCodeId = voucherCodeId;
	}

	public String getMerchantLogoURL() {
		return MerchantLogoURL;
	}

	public void setMerchantLogoURL(String merchantLogoURL) {
		MerchantLogoURL = merchantLogoURL;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getMID() {
		return MID;
	}

	public void setMID(int mID) {
		MID = mID;
	}

	public int getPID() {
		return PID;
	}

	public void setPID(int pID) {
		PID = pID;
	}

	/**
	 * Empty constructor for building an instance field by field through the setters; every field
	 * starts as null, 0 or false.
	 */
	public CouponFeeds() {
	}

	/**
	 * Constructor to use when re-constructing object from a parcel
	 * 
	 * @param in
	 *            a parcel from which to read this object
	 */
	public CouponFeeds(Parcel in) {
		// Reads must follow writeToParcel's order exactly. Reading one field out of place shifts
		// every later value; for example, Addedon would get CategoryName's text.
		ActivationDate = in.readString();
		Addedon = in.readString();
		CategoryName = in.readString();
		Code = in.readString();
		Description = in.readString();
		Discount = in.readString();
		ExpiryDate = in.readString();
		Merchant = in.readString();
		Product = in.readString();
		Status = in.readString();
		Title = in.readString();
		TrackingURL = in.readString();
		Type = in.readString();
		VoucherCodeId = in.readString();
		MerchantLogoURL = in.readString();
		MID = in.readInt();
		PID = in.readInt();

	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Null strings survive the round trip, since Parcel's writeString and readString keep null
		// distinct from empty.
		dest.writeString(ActivationDate);
		dest.writeString(Addedon);
		dest.writeString(CategoryName);
		dest.writeString(Code);
		dest.writeString(Description);
		dest.writeString(Discount);
		dest.writeString(ExpiryDate);
		dest.writeString(Merchant);
		dest.writeString(Product);
		dest.writeString(Status);
		dest.writeString(Title);
		dest.writeString(TrackingURL);
		dest.writeString(Type);
		dest.writeString(VoucherCodeId);
		dest.writeString(MerchantLogoURL);
		// The ids go last and as ints. A new field must be added at the same position both here
		// and in the Parcel constructor.
		dest.writeInt(MID);
		dest.writeInt(PID);

	}

	/**
	 * Android's Parcel reads this static field to rebuild instances and arrays of this class.
	 */
	public static Parcelable.Creator<CouponFeeds> CREATOR = new Parcelable.Creator<CouponFeeds>() {
		public CouponFeeds createFromParcel(Parcel in) {
			return new CouponFeeds(in);
		}

		public CouponFeeds[] newArray(int size) {
			return new CouponFeeds[size];
		}
	};

	public static Parcelable.Creator<CouponFeeds> getCREATOR() {
		return CREATOR;
	}

	public static void setCREATOR(Parcelable.Creator<CouponFeeds> cREATOR) {
		// Replaces the creator for every later unparcelling of this class, for all callers.
		CREATOR = cREATOR;
	}

}
