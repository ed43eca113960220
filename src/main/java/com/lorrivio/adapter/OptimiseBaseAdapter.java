/*
 * Provides shared helpers for product and voucher lists: price text with a currency symbol and
 * optional strike-through, a share chooser, a date string parsed from a wrapped epoch value, and
 * an information dialog. The BaseAdapter methods report no items and return no views.
 */
package com.lorrivio.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrivio.model.GetProductsModel;
import com.lorrivio.utility.utils.DateTimeUtils;

import java.text.DecimalFormat;
import java.util.Currency;

public class OptimiseBaseAdapter  extends BaseAdapter {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }

    /**
     * Types 0 and 1 show the symbol, a space and the price, and 1 also adds strike-through. Types
     * 2 and 3 put "Was " or "Before " in front, with no space after the symbol. Any other value
     * leaves the text unchanged.
     */
    public void getCurrencyPreReductionType(GetProductsModel mGetProductsModel, TextView textView, int pCurrencyPreReductionType) {
        switch (pCurrencyPreReductionType) {
            case 0:
                textView.setText(getCurrencySymbol(mGetProductsModel.getCurrencyKey()) + " " + getFormattedPrice(mGetProductsModel.getProductPrice()));
                break;
            case 1:
                textView.setText(getCurrencySymbol(mGetProductsModel.getCurrencyKey()) + " " + getFormattedPrice(mGetProductsModel.getProductPrice()));
                // The flag is added to the view's existing flags, and no other case removes it.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case 2:

                textView.setText("Was " + getCurrencySymbol(mGetProductsModel.getCurrencyKey()) + getFormattedPrice(mGetProductsModel.getProductPrice()));
                break;
            case 3:
                textView.setText("Before " + getCurrencySymbol(mGetProductsModel.getCurrencyKey()) + getFormattedPrice(mGetProductsModel.getProductPrice()));
                break;
        }


    }

    public String getCurrencySymbol(String currencyCode) {
        String symbol = "";
        try {
            // An unknown or null code makes getInstance throw; the catch logs it and returns the
            // empty symbol. The symbol depends on the default locale.
            Currency cur = Currency.getInstance(currencyCode);
            symbol = cur.getSymbol();
        } catch (Exception e) {
            Log.e("ProductListAdapter", e.toString());
        }
        return symbol;
    }

    public String getFormattedPrice(final double price) {
        // Keeps at most two decimals and drops trailing zeros: 12.50 gives "12.5", 12.0 gives "12"
        // and 3.456 gives "3.46". The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.##");
        return String.valueOf(df.format(price));
    }

    public void shareUrl(View v,String price){
        // The price string is sent as plain text through a chooser started from the view's own
        // context.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, price);
        v.getContext().startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public String getDateValue(String date) {
        String newDate = "";
        // The literal text "null" yields an empty string instead of a date.
        if (!date.equals("null")) {
            // Takes the digits between "(" and "+", so "/Date(1500000000000+0000)/" gives
            // "1500000000000" and the offset after "+" is ignored. Input with no "+" makes
            // substring throw, and input with no "(" makes parseLong throw.
            int startPos = date.indexOf("(");
            int endPos = date.indexOf("+");
            String epoch = date.substring(startPos + 1, endPos);

            Long milliseconds = Long.parseLong(epoch);

            newDate = DateTimeUtils.getFormattedDate(milliseconds, "dd MMM yyyy");
        }
        return newDate;
    }

    public void showVoucherDescription(String Description, Context mContext){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

        alertDialogBuilder.setTitle("More Information");

        // The back key can dismiss the dialog, and OK simply cancels it.
        alertDialogBuilder
                .setMessage(Description)
                .setCancelable(true)
                .setNeutralButton("OK",new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
