/*
 * Process-wide entry point that host code configures through static credentials and setters, then
 * asks to show a product or coupon wall inside a container view. Both load methods combine their
 * arguments with stored settings into a ProductParams. They hand it to a new ProductWallFragment
 * as arguments and add that fragment under one fixed tag. When a fragment with that tag already
 * exists, nothing is replaced and the new parameters are dropped. LibController reads the static
 * API_KEY, API_SECRET and AID when it builds and signs each request, so these must be set before
 * any request is built.
 */
package com.lorrivio.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lorrivio.constants.Constants;
import com.lorrivio.fragment.ProductWallFragment;
import com.lorrivio.model.ProductParams;

// Singleton class

public class LorriVio {

    /**
     * Created on the first getInstance call and kept for every later call.
     */
    private static LorriVio ourInstance;
    /**
     * The last wall fragment that a load call found or created.
     */
    private ProductWallFragment custFrag;

    public static String API_KEY;
    public static String API_SECRET;
    /**
     * Defaults to true and is passed only into coupon walls.
     */
    private boolean searchBoxVisible = true;
    /**
     * Optional coupon date range, passed into coupon walls. LibController uses its own defaults
     * when StringUtils.isNullOrEmpty reports either value empty.
     */
    private String startDate;
    private String endDate;
    /**
     * Merchant filter for coupon walls. 0 makes LibController keep coupons of all merchants.
     */
    private int MID;
    private int currencyPreReductionType;
    public static String UID;
    public static int AID;
    private RequestQueue requestQueue;

    public static LorriVio getInstance() {
        if(ourInstance==null){

            ourInstance = new LorriVio();

        }
        return ourInstance;
    }

    private LorriVio() {
    }

    /**
     * The one Volley queue, on the application context, that every wall's images load through. It
     * is started on the first call and kept for the process lifetime.
     */
    public RequestQueue getRequestQueue(Context pContext) {
        if (requestQueue == null) {
            // Building on the application context keeps the long-lived queue from holding the
            // Activity that was passed in.
            requestQueue = Volley.newRequestQueue(pContext.getApplicationContext());
        }
        return requestQueue;
    }


    public void loadProductWall(int pAgencyId, int pMID, String pKeyword, float pMinPrice, float pMaxPrice,
                                String pCurrency, boolean pDiscountedOnly, String pProductSKU, int pNumberOfRecords,
                                int pProductWallType, int pView, Context pContext) {
        ProductParams params = new ProductParams();
        params.setAgencyId(pAgencyId);
        params.setMID(pMID);
        params.setKeyWord(pKeyword);
        params.setMinPrice(pMinPrice);
        params.setMaxPrice(pMaxPrice);
        params.setCurrency(pCurrency);
        params.setDiscountedOnly(pDiscountedOnly);
        params.setProductSku(pProductSKU);
        params.setNumberOfRecords(pNumberOfRecords);
        params.setProductWallType(pProductWallType);
        // Takes the currency setting stored on this singleton at call time, not a method argument.
        params.setCurrencyPreReductionType(getCurrencyPreReductionType());
        params.setWallType(Constants.PRODUCT_FEEDS);

        // pContext must be a FragmentActivity; any other Context makes this cast throw
        // ClassCastException.
        custFrag = (ProductWallFragment) ((FragmentActivity) pContext).getSupportFragmentManager()
                .findFragmentByTag("product_wall_fragment");
        // A new wall is added only when none is registered under this tag, so an existing wall
        // keeps its old parameters.
        if (custFrag == null) {

            custFrag = new ProductWallFragment();
            FragmentManager mFragmentManager = ((FragmentActivity) pContext).getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putParcelable(Constants.EXTRA_PARCELABLE_PRODUCT_PARAM, params);
            custFrag.setArguments(bundle);
            // replace removes any fragments already in the pView container before adding the wall.
            mFragmentTransaction.replace(pView, custFrag,"product_wall_fragment");
            // commit only schedules the transaction. A second load call made before it runs may
            // not find the tag yet and may add another fragment.
            mFragmentTransaction.commit();
        }
    }

    /**
     * Coupon counterpart of loadProductWall. The date range, search-box flag and MID come from the
     * setters rather than arguments, so set them before calling.
     */
    public void loadCoupons(int pAgencyId, String pStatus, int pProductWallType, int pView, Context pContext) {
        ProductParams params = new ProductParams();
        params.setAgencyId(pAgencyId);
        params.setStatus(pStatus);
        params.setProductWallType(pProductWallType);
        params.setWallType(Constants.COUPON_FEEDS);
        params.setStartDate(startDate);
        params.setEndDate(endDate);
        params.setSearchBoxVisible(searchBoxVisible);
        params.setMID(MID);

        custFrag = (ProductWallFragment) ((FragmentActivity) pContext).getSupportFragmentManager()
                .findFragmentByTag("product_wall_fragment");
        if (custFrag == null) {
            custFrag = new ProductWallFragment();
            FragmentManager mFragmentManager = ((FragmentActivity) pContext).getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putParcelable(Constants.EXTRA_PARCELABLE_PRODUCT_PARAM, params);
            custFrag.setArguments(bundle);
            mFragmentTransaction.replace(pView, custFrag, "product_wall_fragment");
            mFragmentTransaction.commit();
        }
    }

    public static String getApiKey() {
        return API_KEY;
    }

    public static String getApiSecret() {
        return API_SECRET;
    }

    public static int getAID() {
        return AID;
    }

    public static String getUID() {
        return UID;
    }

    public int getCurrencyPreReductionType() {
        return currencyPreReductionType;
    }

    public void setCurrencyPreReductionType(int currencyPreReductionType) {
        this.currencyPreReductionType = currencyPreReductionType;
    }

    public void setStartDate(String pStartDate){
        this.startDate = pStartDate;
    }

    public void setEndDate(String pEndDate){
        this.endDate = pEndDate;
    }

    public void setSearchBoxVisible(boolean pSearchBoxVisible) {
        this.searchBoxVisible = pSearchBoxVisible;
    }

    public void setMID(int pMID) {
        this.MID = pMID;
    }
}
