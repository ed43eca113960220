/*
 * Checks the income summary screens as BV1001 after they load. Each test waits on one field and
 * then reads the rest. The text helper finds views by resource name, so numbered header and value
 * ids can be named as strings.
 */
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
        // The wait is on the wallet balance field; every other field is read once it has text.
        waitUntil(() -> text(screen, "EarningsSummary_tv7").length() > 0);
        assertEquals("Direct Income", text(screen, "EarningsSummary_tvHeader1"));
        assertEquals("1000.00", text(screen, "EarningsSummary_tv1"));
        assertEquals("1920.00", text(screen, "EarningsSummary_tv5"));
        assertEquals("Wallet Balance", text(screen, "EarningsSummary_tvHeader7"));
        // The wallet balance, 1520.00, matches the balance shown on the other screens.
        assertEquals("1520.00", text(screen, "EarningsSummary_tv7"));
    }

    @Test
    public void levelIncomeCountsEachLevelOfTheTreeAndWhatItPaid() {
        LevelIncome screen = Robolectric.buildActivity(LevelIncome.class).setup().get();
        waitUntil(() -> text(screen, "LevelIncome_tv5").length() > 0);
        // Level 1 has two members, BV1002 and BV1003, the same children the tree test shows.
        assertEquals("Level 1 (2 members)", text(screen, "LevelIncome_tvHeader1"));
        assertEquals("1000.00", text(screen, "LevelIncome_tv1"));
        assertEquals("Level 2 (3 members)", text(screen, "LevelIncome_tvHeader2"));
        assertEquals("500.00", text(screen, "LevelIncome_tv2"));
        assertEquals("Level 3 (2 members)", text(screen, "LevelIncome_tvHeader3"));
        // A level with members can still have paid 0.00.
        assertEquals("0.00", text(screen, "LevelIncome_tv3"));
    }

    @Test
    public void rechargeLevelIncomeShowsEveryColumnUpToTheLast() {
        RechargeLevelIncome screen = Robolectric.buildActivity(RechargeLevelIncome.class).setup().get();
        waitUntil(() -> text(screen, "RechargeLevelIncome_tv1").length() > 0);
        assertEquals("120.00", text(screen, "RechargeLevelIncome_tv2"));
        // Level 5 is shown even with no members and nothing paid, as a header and 0.00.
        assertEquals("Level 5 (0 members)", text(screen, "RechargeLevelIncome_tvHeader5"));
        assertEquals("0.00", text(screen, "RechargeLevelIncome_tv5"));
    }

    static String text(Activity screen, String id) {
        // getIdentifier gives 0 for an unknown name, so findViewById finds nothing and the cast
        // result is null, which fails on getText.
        int res = screen.getResources().getIdentifier(id, "id", "com.bravalio");
        return ((TextView) screen.findViewById(res)).getText().toString();
    }
}
