/*
 * Reuses the Approve tab's adapter for Reject rows by copying them into a list of the parent model
 * type.
 */
package com.bravalio;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Binds the Reject tab's rows as the Approve tab's adapter does; the list is complete when handed in. */
public class ShoppingHistoryAllTabsFr3Adapter extends ShoppingHistoryAllTabsFr2Adapter {

    public ShoppingHistoryAllTabsFr3Adapter(Context context, List<ShoppingHistoryAllTabsFr3Model> list_model) {
        // The copy is needed because a List of the subclass is not a List of the parent; since it
        // is a copy, rows added to the caller's list afterwards never reach the adapter.
        super(context, new ArrayList<ShoppingHistoryAllTabsFr2Model>(list_model));
    }
}
