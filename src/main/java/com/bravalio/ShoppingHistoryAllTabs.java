/*
 * Shows the shopping history in three tabs through a nested FragmentPagerAdapter. The toolbar's Up
 * arrow and the Back key both take the same exit path: finish with a custom slide animation.
 */
package com.bravalio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Hosts the three shopping history tabs: Pending, Approve and Reject.
 */
public class ShoppingHistoryAllTabs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_history_all_tabs);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // The title is set on the toolbar before it becomes the action bar.
        myToolbar.setTitle(R.string.PageTitle_ShoppingHistory);
        setSupportActionBar(myToolbar);
        // Turns on the Up arrow, which onOptionsItemSelected maps to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ViewPager) findViewById(R.id.pager_ShoppingHistory)).setAdapter(new TabsAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must come right after finish() to replace the default exit
        // animation.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Static, so it holds no reference to the activity and needs only the fragment manager.
     */
    static class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment instance, and the default branch covers position 2
            // as well as any other index.
            switch (position) {
                case 0:
                    return new ShoppingHistoryAllTabsFr1();
                case 1:
                    return new ShoppingHistoryAllTabsFr2();
                default:
                    return new ShoppingHistoryAllTabsFr3();
            }
        }

        @Override
        public int getCount() {
            // Must match the three titles below and the cases of getItem; raising it alone would
            // index past the titles array.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The array is indexed by position, so 0 gives Pending, 1 Approve and 2 Reject.
            return new String[]{"Pending", "Approve", "Reject"}[position];
        }
    }
}
