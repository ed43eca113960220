/*
 * Puts the product wall tabs in a pager: it inflates wall_all_tabs, makes its toolbar the action
 * bar, and gives the wall_pager the tabs adapter.
 */
package com.bravalio;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import SlidingTabs.ProductWall_All_Tabs_Adapter;

/** Hosts ProductWall_All_Tabs_Adapter; the SDK keeps one wall per activity. */
public class ProductWall_All_Tabs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_all_tabs);
        // The toolbar must be found in the inflated layout, so this has to follow setContentView.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        ((ViewPager) findViewById(R.id.wall_pager)).setAdapter(new ProductWall_All_Tabs_Adapter(getSupportFragmentManager()));
    }
}
