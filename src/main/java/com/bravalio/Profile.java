/*
 * Shows the profile tabs: it inflates the shared all_tabs layout, makes its toolbar the action
 * bar, and gives all_tabs_pager the profile tabs adapter.
 */
package com.bravalio;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import SlidingTabs.Profile_All_Tabs_Adapter;

/** The member's profile in the four tabs of Profile_All_Tabs_Adapter. */
public class Profile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_tabs);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        ((ViewPager) findViewById(R.id.all_tabs_pager)).setAdapter(new Profile_All_Tabs_Adapter(getSupportFragmentManager()));
    }
}
