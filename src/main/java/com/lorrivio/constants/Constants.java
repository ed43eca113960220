/*
 * Holds the shared constants: the two request-type codes that LibController switches on, the
 * endpoint URLs it builds queries from, and the Bundle key under which LorriVio hands a
 * ProductParams to the wall fragment.
 */
package com.lorrivio.constants;

public class Constants {

    /**
     * Request-type code for product searches. It must differ from COUPON_FEEDS, because getData
     * and parseResponse choose their branch by this value.
     */
    public static final int PRODUCT_FEEDS=0;
    public static final String EXTRA_DIALOG_DESC_MESSAGE="description_message";

    public static final String BASE_URL ="https://api.network.example/network/OMGNetworkApi.svc/v1.2/";

    /**
     * Ends in '?', so LibController appends its first parameter (AgencyID) with no leading '&'.
     */
    public static final String PRODUCT_FEEDS_URL = BASE_URL + "ProductFeeds/GetProducts?";
    public static final String COUPONS_URL = BASE_URL + "Affiliate/GetVoucherCodes?";


    public static String shortURL = "http://api.network.example/network/OMGNetworkApi.svc/v1.1/";
    public static String productnameurl = "ProductFeeds/GetProducts?";

    public static String url = "http://api.network.example/network/OMGNetworkApi.svc/v1.1/ProductFeeds/GetProducts?AgencyID=95&AID=YOUR_AID&MID=0&Keyword=iphone&MinPrice=&MaxPrice=&Currency=INR&DiscountedOnly=False&ProductSKU=&Key=YOUR_API_KEY&Sig=YOUR_SIG&SigData=2015-04-21%2011:53:18.125";
    public static final String TAG_CONTACTS = "GetProductsResult";

    public static String Brand = "";
    public static final int COUPON_FEEDS = 1;
    public static String CategoryName = "";
    public static String CategoryPathAsString = "";
    public static String office_TAG_ProductName = "";
    public static String office_TAG_ProductPrice = "";
    public static final String EXTRA_PARCELABLE_PRODUCT_PARAM="product_param";

}
