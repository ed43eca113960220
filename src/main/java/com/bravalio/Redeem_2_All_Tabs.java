/*
 * Shows the recharge tabs in the shared all_tabs pager, starting on the tab whose index is stored
 * in the current_item preference.
 */
package com.bravalio;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import SlidingTabs.Redeem_2_All_Tabs_Adapter;

/** The recharge tabs of Redeem_2_All_Tabs_Adapter, opened on the tab that current_item names. */
public class Redeem_2_All_Tabs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_tabs);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        ViewPager pager = (ViewPager) findViewById(R.id.all_tabs_pager);
        pager.setAdapter(new Redeem_2_All_Tabs_Adapter(getSupportFragmentManager()));
        // Redeem_0 writes "0" before opening this screen, so that path always starts on the first
        // tab.
        String item = Common.getPreferences(this, "current_item");
        // An empty value falls back to tab 0; otherwise the stored text is parsed, so for example
        // "2" opens the third tab.
        pager.setCurrentItem(item.isEmpty() ? 0 : Integer.parseInt(item));
    }
}
