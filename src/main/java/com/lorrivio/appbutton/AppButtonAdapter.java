/*
 * Holds a list of GetProductsModel items for an app-button list, with an ImageLoader and an
 * inflater set up from the activity. getView reads the item at the given position, derives an
 * https form of its merchant logo URL, then returns the view it was given. getItem and getItemId
 * return fixed values.
 */
package com.lorrivio.appbutton;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.lorrivio.model.GetProductsModel;
import com.lorrivio.utility.utils.ImageLoader;

import java.util.List;

public class AppButtonAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private List<GetProductsModel> mProductModel;
    private Button appButton;

    public AppButtonAdapter(Activity context, List<GetProductsModel> pGetProductsModel) {
        mImageLoader = new ImageLoader(context, "", 1);
        mProductModel = pGetProductsModel;
        mImageLoader.setRounded(1);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
     * call it for a visible list to refresh.
     */
    public void setData(List<GetProductsModel> getProductsModelList) {
        mProductModel = getProductsModelList;
    }

    @Override
    public int getCount() {
        return mProductModel.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final GetProductsModel mGetProductsModel = mProductModel.get(position);
        String merchantLogo = mGetProductsModel.getMerchantLogo().replace("http", "https");
        return view;
    }
}
