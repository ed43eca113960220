package com.bravalio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyIncomeTest extends AppTestCase {

    @Before
    public void signInAsha() {
        signIn("BV1001", "asha@1234");
    }

    @Test
    public void earningsSummaryShowsTheLedgersTotals() {
        EarningsSummary screen = Robolectric.buildActivity(EarningsSummary.class).setup().get();
        waitUntil(() -> text(screen, "EarningsSummary_tv7").length() > 0);
        assertEquals("Direct Income", text(screen, "EarningsSummary_tvHeader1"));
        assertEquals("1000.00", text(screen, "EarningsSummary_tv1"));
        assertEquals("1920.00", text(screen, "EarningsSummary_tv5"));
        assertEquals("Wallet Balance", text(screen, "EarningsSummary_tvHeader7"));
        assertEquals("1520.00", text(screen, "EarningsSummary_tv7"));
    }

    static String text(Activity screen, String id) {
        int res = screen.getResources().getIdentifier(id, "id", "com.bravalio");
        return ((TextView) screen.findViewById(res)).getText().toString();
    }
}
