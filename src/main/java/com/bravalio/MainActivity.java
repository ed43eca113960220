/*
 * Sets up the main screen: the toolbar becomes the action bar, and the pager gets its tab adapter.
 * The options menu then routes each item to a screen through one helper. The pager is kept in a
 * static field so other classes can switch tabs.
 */
package com.bravalio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import SlidingTabs.MainActivity_All_Tabs_Adapter;

/**
 * The hub that a signed-in member lands on: its tabs in a pager (the Dashboard's tiles move the
 * pager through mViewPager); its menu opens the screens no tab opens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Reassigned on every onCreate, for example after a rotation, so it always points at the pager
     * of the most recently created MainActivity.
     */
    public static ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter uses this activity's support fragment manager, so the tab fragments belong
        // to this activity.
        mViewPager.setAdapter(new MainActivity_All_Tabs_Adapter(getSupportFragmentManager()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each listed item starts its screen, and the case returns true to mark the item as
        // handled.
        switch (item.getItemId()) {
            case R.id.menu_profile_edit: return open(ProfileEdit.class);
            case R.id.menu_team: return open(Team.class);
            case R.id.menu_level: return open(Level.class);
            case R.id.menu_epin_generate: return open(EpinGenerate.class);
            case R.id.menu_epin_details: return open(EpinDetails.class);
            case R.id.menu_bank_request: return open(BankRequest.class);
            case R.id.menu_bank_request_details: return open(BankRequestDetails.class);
            case R.id.menu_level_income: return open(LevelIncome.class);
            case R.id.menu_recharge_level_income: return open(RechargeLevelIncome.class);
            case R.id.menu_shopping_history: return open(ShoppingHistoryAllTabs.class);
            case R.id.menu_business_tools: return open(BusinessTools.class);
            case R.id.menu_faq: return open(Faq.class);
            case R.id.menu_product_wall: return open(ProductWall_All_Tabs.class);
            case R.id.menu_voucher_wall: return open(VoucherWall_All_Tabs.class);

            // finish() followed by System.exit(0) ends the whole process, not just this activity,
            // so every other screen in the back stack goes too.
            case R.id.action_exit:
                finish();
                System.exit(0);
                return true;
            default:
                // Items not listed here go to the base class, which returns false for anything it
                // does not handle.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true so each switch case can return its result in one expression.
     */
    private boolean open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        return true;
    }
}
