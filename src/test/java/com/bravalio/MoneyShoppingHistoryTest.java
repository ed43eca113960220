/*
 * Opens shopping history from the hub's menu and checks each status tab's rows. orders waits for
 * the wanted tab's fragment to have a view with a filled adapter. It then joins the order number,
 * product and amount of each row into one string per row.
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyShoppingHistoryTest extends AppTestCase {

    @Test
    public void eachTabListsOnlyTheMembersOrdersOfItsStatus() {
        Intent main = signIn("BV1001", "asha@1234");
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(hub).clickMenuItem(R.id.menu_shopping_history);
        ShoppingHistoryAllTabs screen = Robolectric.buildActivity(ShoppingHistoryAllTabs.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager_ShoppingHistory);
        assertEquals("Pending", pager.getAdapter().getPageTitle(0));
        // Tabs 0 and 1 are read without paging, because ViewPager by default also builds the page
        // next to the current one.
        assertEquals("[SH5001 Cotton kurta 899.00, SH5002 Bluetooth earphones 1499.00]", orders(screen, ShoppingHistoryAllTabsFr1.class));
        assertEquals("[SH4990 Cookbook 350.00]", orders(screen, ShoppingHistoryAllTabsFr2.class));
        // The third tab's fragment exists only once the pager moves to it.
        pager.setCurrentItem(2);
        assertEquals("[SH4985 Steel bottle 299.00]", orders(screen, ShoppingHistoryAllTabsFr3.class));
    }

    /** Order number, product and amount of each row the tab of that class lists. */
    private static String orders(ShoppingHistoryAllTabs screen, Class<? extends Fragment> tab) {
        // A one-element array lets the lambda store the list it finds, since lambdas cannot assign
        // local variables.
        ListView[] list = new ListView[1];
        waitUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // All three tabs use Fr1's list and row ids, so one lookup serves every tab class.
                if (tab.isInstance(f) && f.getView() != null) list[0] = (ListView) f.getView().findViewById(R.id.listView_ShoppingHistoryAllTabsFr1);
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        ListAdapter rows = list[0].getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // With no view to reuse and no parent, the adapter inflates a fresh row.
            android.view.View row = rows.getView(i, null, null);
            out.add(((TextView) row.findViewById(R.id.ShoppingHistoryAllTabsFr1_tv11)).getText() + " "
                    + ((TextView) row.findViewById(R.id.ShoppingHistoryAllTabsFr1_tv31)).getText() + " "
                    + ((TextView) row.findViewById(R.id.ShoppingHistoryAllTabsFr1_tv22)).getText());
        }
        // List.toString gives the "[a, b]" form the expected strings are written in.
        return out.toString();
    }
}
