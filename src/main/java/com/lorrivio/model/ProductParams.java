/*
 * Bundles the settings for a product query and flattens them into an Android Parcel. These include
 * agency and merchant ids, a keyword, a price range, currency, SKU, record count, wall types,
 * status, a date range and two flags. The Parcel constructor must read the same sequence that
 * writeToParcel writes, with booleans travelling as single bytes.
 */
package com.lorrivio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductParams implements Parcelable {
	private int AgencyId;
	private int MID;
	private String KeyWord;
	/**
	 * The prices are floats, so a value can change when widened to double; for example, 19.99f
	 * becomes 19.989999771118164.
	 */
	private float MinPrice;
	private float MaxPrice;
	private String Currency;
	private boolean DiscountedOnly;
	private String ProductSku;
	private int NumberOfRecords;
	private int ProductWallType;
	/**
	 * Declared with the first group of fields but parcelled last, after EndDate.
	 */
	private int currencyPreReductionType;

	private String status;
	private int WallType;
	private String StartDate;
	private String EndDate;
	private boolean isSearchBoxVisible;

	public int getAgencyId() {
		return AgencyId;
	}

	public void setAgencyId(int agencyId) {
		AgencyId = agencyId;
	}

	public int getMID() {
		return MID;
	}

	public void setMID(int mID) {
		MID = mID;
	}

	public String getKeyWord() {
		return KeyWord;
	}

	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}

	public float getMinPrice() {
		return MinPrice;
	}

	public void setMinPrice(float minPrice) {
		MinPrice = minPrice;
	}

	public float getMaxPrice() {
		return MaxPrice;
	}

	public void setMaxPrice(float maxPrice) {
		MaxPrice = maxPrice;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public boolean isDiscountedOnly() {
		return DiscountedOnly;
	}

	public void setDiscountedOnly(boolean discountedOnly) {
		DiscountedOnly = discountedOnly;
	}

	public String getProductSku() {
		return ProductSku;
	}

	public void setProductSku(String productSku) {
		ProductSku = productSku;
	}

	public int getNumberOfRecords() {
		return NumberOfRecords;
	}

	public void setNumberOfRecords(int numberOfRecords) {
		NumberOfRecords = numberOfRecords;
	}

	public int getProductWallType() {
		return ProductWallType;
	}

	public void setProductWallType(int productWallType) {
		ProductWallType = productWallType;
	}

	public int getCurrencyPreReductionType() {
		return currencyPreReductionType;
	}

	public void setCurrencyPreReductionType(int currencyPreReductionType) {
		this.currencyPreReductionType = currencyPreReductionType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getWallType() {
		return WallType;
	}

	public void setWallType(int wallType) {
		WallType = wallType;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public boolean isSearchBoxVisible() {
		return isSearchBoxVisible;
	}

	public void setSearchBoxVisible(boolean isSearchBoxVisible) {
		this.isSearchBoxVisible = isSearchBoxVisible;
	}

	/**
	 * Empty constructor; strings start null, numbers 0 and both flags false.
	 */
	public ProductParams() {
	}

	/**
	 * Reads in writeToParcel's order. A field read out of place shifts every later one; for
	 * example, swapping the two price reads would put MaxPrice into MinPrice.
	 */
	public ProductParams(Parcel source) {
		/*
		 * Reconstruct from the Parcel
		 */
		AgencyId = source.readInt();
		MID = source.readInt();
		KeyWord = source.readString();
		MinPrice = source.readFloat();
		MaxPrice = source.readFloat();
		Currency = source.readString();
		// Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
		DiscountedOnly = source.readByte() != 0;
		ProductSku = source.readString();
		NumberOfRecords = source.readInt();
		ProductWallType = source.readInt();
		status = source.readString();
		WallType = source.readInt();
		// isSearchBoxVisible is read after WallType and before the dates, matching where it is
		// written rather than where it is declared.
		isSearchBoxVisible = source.readByte() != 0;
		StartDate = source.readString();
		EndDate = source.readString();
		currencyPreReductionType = source.readInt();
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Layout: two ints, a string, two floats, a string, a byte, a string, two ints, a string,
		// an int, a byte, two strings, then an int. The Parcel constructor must read the same
		// sequence.
		dest.writeInt(AgencyId);
		dest.writeInt(MID);
		dest.writeString(KeyWord);
		dest.writeFloat(MinPrice);
		dest.writeFloat(MaxPrice);
		dest.writeString(Currency);
		dest.writeByte((byte) (DiscountedOnly ? 1 : 0));
		dest.writeString(ProductSku);
		dest.writeInt(NumberOfRecords);
		dest.writeInt(ProductWallType);
		dest.writeString(status);
		dest.writeInt(WallType);
		dest.writeByte((byte) (isSearchBoxVisible ? 1 : 0));
		dest.writeString(StartDate);
		dest.writeString(EndDate);
		// A new field must be added at the same point here and in the Parcel constructor, or later
		// fields are read from the wrong positions.
		dest.writeInt(currencyPreReductionType);

	}

	/**
	 * Android's Parcel reads this static field to rebuild ProductParams instances and arrays.
	 */
	public static Parcelable.Creator<ProductParams> CREATOR = new Parcelable.Creator<ProductParams>() {
		@Override
		public ProductParams createFromParcel(Parcel source) {
			return new ProductParams(source);
		}

		@Override
		public ProductParams[] newArray(int size) {
			return new ProductParams[size];
		}
	};

	public static Parcelable.Creator<ProductParams> getCREATOR() {
		return CREATOR;
	}

	public static void setCREATOR(Parcelable.Creator<ProductParams> cREATOR) {
		// Replaces the creator used for every later unparcelling of this class.
		CREATOR = cREATOR;
	}

}
