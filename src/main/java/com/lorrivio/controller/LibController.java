/*
 * Builds signed GET URLs for the product-feed and coupon endpoints, hands each one to
 * HttpClientConnection, and later parses and filters the reply before OmgBaseController passes it
 * to the screen. getData picks its branch from requestType and stores that type on the
 * ServiceRequest, so parseResponse later chooses the matching parser. Signing also updates
 * mSigData, and the timestamp that was hashed must be the one sent as SigData. mStartDate,
 * mEndDate and MID are written by a coupon request and read back when its reply is parsed, so
 * overlapping coupon requests on one controller share these fields.
 */
package com.lorrivio.controller;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.lorrivio.constants.Constants;
import com.lorrivio.fragment.UIScreen;
import com.lorrivio.model.CouponFeeds;
import com.lorrivio.model.GetProductsModel;
import com.lorrivio.model.ProductParams;
import com.lorrivio.parser.JsonParser;
import com.lorrivio.security.SecureEncryption;
import com.lorrivio.utility.network.HttpClientConnection;
import com.lorrivio.utility.network.Response;
import com.lorrivio.utility.network.ServiceRequest;
import com.lorrivio.utility.utils.DateTimeUtils;
import com.lorrivio.utility.utils.StringUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LibController  extends OmgBaseController {

    private Activity activity;
    private UIScreen screen;
    /**
     * Timestamp text that was hashed into the latest signature. getSigData sets it, and getData
     * sends it as SigData next to the Sig built from it.
     */
    private String mSigData;
    /**
     * Start date of the latest coupon request, passed to the coupon parser along with mEndDate.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * Merchant filter of the latest coupon request. A value of 0 keeps every coupon.
     */
    private int MID;
    private int PID;
    public final String LOG_TAG="LibController";
    /**
     * Characters that Uri.encode leaves unescaped in SigData.
     */
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    public LibController(Activity context, UIScreen screen){
        activity=context;
        this.screen=screen;
    }

    @Override
    public ServiceRequest getData(Object requestData, int requestType) {
        ServiceRequest serviceRq=new ServiceRequest();
        serviceRq.setPriority((byte) 0);
        serviceRq.setResponseController(this);
        // The request type travels with the request, so parseResponse can route the reply to the
        // matching parser.
        serviceRq.setDataType(requestType);
        // Both branches need requestData to be a ProductParams. Any other type throws
        // ClassCastException here, outside the try blocks.
        ProductParams productParams=(ProductParams)requestData;
        // Stays empty when requestType matches neither case. If a later step throws, it keeps
        // whatever had been appended before the failure.
        String url = "";
        switch (requestType){

            case Constants.PRODUCT_FEEDS:
                try {
                    url =Constants.PRODUCT_FEEDS_URL
                            +"AgencyID="+productParams.getAgencyId()
                            +"&AID="+ LorriVio.getAID()
                            +"&MID="+productParams.getMID()
                            +"&Keyword="+ Uri.encode(productParams.getKeyWord());

                    // A zero price is sent as an empty value rather than 0. For example, MinPrice
                    // 0 gives "&MinPrice=" while 12.5 gives "&MinPrice=12.5".
                    if(productParams.getMinPrice()==0){
                        url=url+"&MinPrice=";
                    }else{
                        url=url+"&MinPrice="+productParams.getMinPrice();
                    }
                    if(productParams.getMaxPrice()==0){
                        url=url+"&MaxPrice=";
                    }else{
                        url=url+"&MaxPrice="+productParams.getMaxPrice();
                    }
                    // getSigKey runs while this expression is evaluated, before the SigData part
                    // that follows it. That order makes mSigData hold the timestamp just hashed;
                    // swapping them would send a stale or unset SigData.
                    url=url+"&Currency="+productParams.getCurrency()
                            +"&DiscountedOnly="+productParams.isDiscountedOnly()
                            +"&ProductSKU="+productParams.getProductSku()
                            +"&Key="+ LorriVio.getApiKey()
                            +"&NumberOfRecords="+productParams.getNumberOfRecords()
                            +"&Sig="+ URLEncoder.encode(getSigKey(LorriVio.getApiSecret()).trim(),"UTF-8")+"&SigData="+
                            Uri.encode(mSigData,ALLOWED_URI_CHARS);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            case Constants.COUPON_FEEDS:
                try {
                    // Saved so that parseCouponsResponse can filter by it once the reply arrives.
                    MID=productParams.getMID();
                    if(!StringUtils.isNullOrEmpty(productParams.getStartDate())) {
                        mStartDate = productParams.getStartDate();
                    } else {
                        // A null or empty start date falls back to three months ago plus one day.
                        mStartDate = getStartDate();
                    }

                    if(!StringUtils.isNullOrEmpty(productParams.getEndDate())) {
                        mEndDate = productParams.getEndDate();
                    } else {
                        // A missing end date falls back to today, formatted as dd/MM/yyyy.
                        mEndDate = getEndDate();
                    }
                    url=Constants.COUPONS_URL+"AgencyID="+productParams.getAgencyId()
                            +"&AID="+ LorriVio.getAID()
                            +"&Status="+productParams.getStatus()
                            +"&StartDate="+ mStartDate
                            +"&EndDate="+ mEndDate
                            +"&Key="+ LorriVio.getApiKey()
                            +"&Sig="+ URLEncoder.encode(getSigKey(LorriVio.getApiSecret()).trim(), "UTF-8")+"&SigData="+
                            Uri.encode(mSigData,ALLOWED_URI_CHARS);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
        }
        serviceRq.setUrl(url);
        // Key and signature are left out of the logged url
        String loggedUrl = url.split("&Key=")[0];
        Log.i(LOG_TAG, "url generated " + loggedUrl);
        Log.e("My Url", loggedUrl);
        serviceRq.setHttpMethod(0);
        HttpClientConnection clientConnection =new HttpClientConnection();
        // getData returns the same ServiceRequest object that was passed to execute here.
        clientConnection.execute(serviceRq);
        return serviceRq;
    }

    @Override
    public void parseResponse(Response response) {
        // Dispatches on the type set in getData. Any other type leaves the response untouched.
        switch (response.getDataType()){
            case Constants.PRODUCT_FEEDS:
                parseReturnedResponse(response);
                break;
            case Constants.COUPON_FEEDS:
                parseCouponsResponse(response);
                break;
        }
    }

    private void parseCouponsResponse(Response response) {
        //this method is to parse the json object from response and giving data model
        String debugStr=new String(response.getResponseData());
        Log.i(LOG_TAG,debugStr);
        // The dates passed in are the ones stored by the most recent coupon getData call.
        List<CouponFeeds> couponsList= JsonParser.getCouponFeeds(response,mStartDate,mEndDate);
        boolean isSuccess=false;
        List<CouponFeeds> tempListCoupon=new ArrayList<CouponFeeds>();
        if(couponsList!=null && couponsList.size()>0){
            isSuccess=true;
            int couponsList_size=couponsList.size();
            // With MID 0 the parsed list passes through unchanged. Otherwise only coupons with a
            // matching MID are kept; for example, MID 7 over coupons with MIDs 7, 3, 7 keeps two.
            if(MID!=0){
                for(int i=0;i<couponsList_size;i++) {
                    if(MID==couponsList.get(i).getMID()) {
                        tempListCoupon.add(couponsList.get(i));
                    }
                }
            }else{
                tempListCoupon=couponsList;
            }
            // Set even when the filter leaves nothing, and success stays true in that case,
            // because success depends on the unfiltered list.
            response.setResponseObject(tempListCoupon);
            int tempListCoupon_size=tempListCoupon.size();
            // Merchant names are deduplicated in a HashSet, so their order is not kept.
            Set<String> merchantNames=new HashSet<String>();
            for(int i=0;i<tempListCoupon_size;i++){
                merchantNames.add(tempListCoupon.get(i).getMerchant());
            }
            response.setResponseList(merchantNames);
        }
        // False when the parser returned null or an empty list; in that case no response object or
        // merchant set is attached.
        response.setSuccess(isSuccess);
    }

    private void parseReturnedResponse(Response response){
        //this method is to parse the json object from response and giving data model
        String debugStr=new String(response.getResponseData());
        Log.i(LOG_TAG,debugStr);
        List<GetProductsModel> responseModelList= JsonParser.getCustomViewModel(response);
        boolean isSuccess=false;
        if(responseModelList!=null && responseModelList.size()>0){
            isSuccess=true;
            response.setResponseObject(responseModelList);
        }
        response.setSuccess(isSuccess);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public UIScreen getScreen() {
        return screen;
    }

    private String getSigKey(String pSigKey) {
        // The secret with the current timestamp appended, hashed with MD5. Each call also
        // refreshes mSigData.
        String SigKey = pSigKey.concat(getSigData());
        return SecureEncryption.md5(SigKey);
    }

    private String getSigData() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        // Millisecond precision. The stored string is exactly what getData sends as SigData.
        mSigData = df.format(c.getTime());
        return mSigData;
    }

    private String getStartDate() {
        Calendar cal = Calendar.getInstance();
        // Moves back three months, then forward one day.
        cal.add(Calendar.MONTH, -3);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are 0-based, hence the +1. Day and month are not zero-padded, unlike
        // getEndDate's dd/MM/yyyy.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);
        return day + "/" + currentMonth + "/" + year;
    }

    private String getEndDate() {
        return DateTimeUtils.getFormattedDate(Calendar.getInstance(),"dd/MM/yyyy");
    }
}
