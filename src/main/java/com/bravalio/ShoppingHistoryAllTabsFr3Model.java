package com.bravalio;

/** A Reject-tab history row: the same six display strings as the Approve tab's. */
public class ShoppingHistoryAllTabsFr3Model extends ShoppingHistoryAllTabsFr2Model {
}
