package com.bravalio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/** The hub that a signed-in member lands on; its menu opens the screens no tab opens. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // issue 3

            // issue 4

            // issue 5

            // issue 6

            // issue 7
            case R.id.menu_bank_request: return open(BankRequest.class);
            case R.id.menu_bank_request_details: return open(BankRequestDetails.class);
            case R.id.menu_level_income: return open(LevelIncome.class);
            case R.id.menu_recharge_level_income: return open(RechargeLevelIncome.class);
            case R.id.menu_shopping_history: return open(ShoppingHistoryAllTabs.class);

            // issue 8

            // issue 9

            case R.id.action_exit:
                finish();
                System.exit(0);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private boolean open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        return true;
    }
}
