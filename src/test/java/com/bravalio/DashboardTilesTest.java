/*
 * Drives the dashboard's screens under Robolectric as member BV1001, who is signed in before each
 * test, and reads what they show once background loading is done. For the recharge flow,
 * obtainToken gets a redeem token from Redeem_0, openRecharge stores a token and opens the tabs,
 * and recharge fills and submits the DTH form. dialogMessage and statement then read the outcome.
 * The helpers share state only through the app preferences, chiefly pref_redeemtoken, so any test
 * that stores a token changes what the next helper sees.
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Dashboard's tiles, each screen opened as the tile opens it, by a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTilesTest extends AppTestCase {

    /**
     * Robolectric's application, used for every preference read and write in these tests.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signInAsha() {
        signIn("BV1001", "asha@1234");
    }

    /**
     * Gives an empty string when the view is missing, so a wait on its text keeps waiting instead
     * of failing with a null dereference.
     */
    static String text(Activity a, int id) {
        TextView tv = (TextView) a.findViewById(id);
        return tv == null ? "" : tv.getText().toString();
    }

    @Test
    public void staticPagesShowTitleAndText() {
        // Pages and titles are paired by index, so both lists must stay the same length and in the
        // same order.
        List<Class<? extends Activity>> pages = java.util.Arrays.asList(PrivacyPolicy.class, ContactUs.class, AboutUs.class, ComingSoon.class);
        String[] titles = {"Privacy Policy", "Support", "About Us", "Coming Soon"};
        for (int i = 0; i < titles.length; i++) {
            Activity a = Robolectric.buildActivity(pages.get(i)).setup().get();
            assertEquals(titles[i], ((Toolbar) a.findViewById(R.id.toolbar_actionbar)).getTitle().toString());
            assertFalse(text(a, R.id.static_page_text).isEmpty());
        }
    }

    @Test
    public void profileShowsTheMembersData() {
        Profile p = Robolectric.buildActivity(Profile.class).setup().get();
        // The profile is filled in after a load, so the test waits for the name before checking
        // the other fields.
        waitUntil(() -> text(p, R.id.fr_redeem_tv_profile).contains("Name: Asha Rao"));
        assertTrue(text(p, R.id.fr_redeem_tv_profile).contains("City: Pune"));
    }

    @Test
    public void treeShowsTheMemberAndTappingAChildShowsItsSubtree() {
        // Roots the tree at the signed-in member by copying their id into tree_child_id, so the
        // top node shows BV1001.
        Common.setPrefrences(app, "tree_child_id", Common.getPreferences(app, "pref_MemberId"));
        BinaryTree t = Robolectric.buildActivity(BinaryTree.class).setup().get();
        waitUntil(() -> text(t, R.id.BinaryTree_tvTop).startsWith("BV1001"));
        assertTrue(text(t, R.id.BinaryTree_tvLeft).startsWith("BV1002\nRavi Kumar"));
        assertTrue(text(t, R.id.BinaryTree_tvRight).startsWith("BV1003"));
        // Tapping the right child re-roots the tree at BV1003, whose left child is BV1006.
        t.findViewById(R.id.BinaryTree_tvRight).performClick();
        waitUntil(() -> text(t, R.id.BinaryTree_tvTop).startsWith("BV1003"));
        assertTrue(text(t, R.id.BinaryTree_tvLeft).startsWith("BV1006"));
        // A missing child shows exactly "Empty", with no id or name line.
        assertEquals("Empty", text(t, R.id.BinaryTree_tvRight));
    }

    @Test
    public void walletStatementListsTheLedgerWithTheBalance() {
        ListView list = statement();
        // Seven ledger rows, at positions 0 to 6; the last of them leaves a balance of 1520.00.
        assertEquals(7, list.getAdapter().getCount());
        // row drops the date column, so the compared string is description, amount and balance.
        assertEquals("Withdrawal to bank -400.00 1520.00", row(list, 6));
    }

    @Test
    public void rechargeTakesATokenAndLowersTheBalance() {
        // No token is held at the start, so the one used below has to come from obtainToken.
        assertTrue(Common.IsReddemTokenExpired(app));
        Redeem_2_All_Tabs tabs = openRecharge(obtainToken("asha#99"));
        recharge(tabs, 1, 1, "200");
        waitUntil(() -> "Recharge has been done".equals(dialogMessage()));
        ListView list = statement();
        // The new entry is appended as row 7 of 8, and 1520.00 - 200.00 = 1320.00.
        assertEquals("DTH recharge of 3012345678 (Tata Play) -200.00 1320.00", row(list, 7));
    }

    @Test
    public void wrongWalletPasswordGivesNoToken() {
        Redeem_0 r = Robolectric.buildActivity(Redeem_0.class).setup().get();
        type(r, R.id.Redeem0_etPassword, "asha@1234");
        r.findViewById(R.id.Redeem0_btnSubmit).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The sign-in password is not the wallet password, so Redeem_0 refuses it and opens
        // nothing.
        assertEquals("Invalid wallet password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(r).getNextStartedActivity());
        assertTrue(Common.IsReddemTokenExpired(app));
    }

    @Test
    public void invalidTokenSendsTheMemberBackToRedeem0() {
        // "stale" never came from Redeem_0, so the recharge request is rejected as a timed-out
        // session.
        Redeem_2_All_Tabs tabs = openRecharge("stale");
        recharge(tabs, 1, 1, "100");
        waitUntil(() -> "You session has timed out. Please re login again.".equals(dialogMessage()));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the dialog button's queued work before the test checks the preference and the
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
        // The token is reset to "0", which IsReddemTokenExpired reports as expired.
        assertEquals("0", Common.getPreferences(app, "pref_redeemtoken"));
        assertEquals(Redeem_0.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void expiredSessionShowsTheServersMessageOnTheRechargeTab() {
        // With both the session id and the token stale, the screen shows the server's own text
        // rather than the fixed timeout message.
        Common.setPrefrences(app, "sessid", "stale");
        Common.setPrefrences(app, "pref_redeemtoken", "stale");
        Robolectric.buildActivity(Redeem_2_All_Tabs.class).setup();
        waitUntil(() -> "Session expired, please sign in again".equals(dialogMessage()));
    }

    @Test
    public void rechargeAboveTheBalanceOrWithoutOperatorIsRefused() {
        Redeem_2_All_Tabs tabs = openRecharge(obtainToken("asha#99"));
        recharge(tabs, 1, 1, "5000");
        // 5000 is above the 1520.00 balance, so the request is refused.
        waitUntil(() -> "Insufficient balance".equals(dialogMessage()));
        // Operator position 0 is refused without a request: the message below is read at once,
        // with no wait.
        recharge(tabs, 0, 1, "100");
        assertEquals("Please Select Operator", dialogMessage());
        ListView list = statement();
        // Still seven rows, so neither refused recharge was written to the ledger.
        assertEquals(7, list.getAdapter().getCount());
    }

    /**
     * Submits the wallet password on Redeem_0, waits until the next screen is queued and gives
     * back the token it stored.
     */
    private String obtainToken(String walletPassword) {
        Redeem_0 r = Robolectric.buildActivity(Redeem_0.class).setup().get();
        type(r, R.id.Redeem0_etPassword, walletPassword);
        r.findViewById(R.id.Redeem0_btnSubmit).performClick();
        // peek leaves the started intent in place, so the get on the next line still finds it.
        waitUntil(() -> shadowOf(r).peekNextStartedActivity() != null);
        Intent next = shadowOf(r).getNextStartedActivity();
        assertEquals(Redeem_2_All_Tabs.class.getName(), next.getComponent().getClassName());
        assertFalse(Common.IsReddemTokenExpired(app));
        return Common.getPreferences(app, "pref_redeemtoken");
    }

    private Redeem_2_All_Tabs openRecharge(String token) {
        Common.setPrefrences(app, "pref_redeemtoken", token);
        // current_item is set to "0" before the tabs screen is built.
        Common.setPrefrences(app, "current_item", "0");
        Redeem_2_All_Tabs tabs = Robolectric.buildActivity(Redeem_2_All_Tabs.class).setup().get();
        // The operator spinner is filled by a load; six entries means it is ready.
        waitUntil(() -> spinner(tabs, R.id.fr_dthrecharge_spinner_operator).getCount() == 6);
        return tabs;
    }

    private static android.widget.Spinner spinner(Activity a, int id) {
        return (android.widget.Spinner) a.findViewById(id);
    }

    /**
     * Uses a fixed number, 3012345678, which the statement row later shows.
     */
    private void recharge(Redeem_2_All_Tabs tabs, int operator, int circle, String amount) {
        spinner(tabs, R.id.fr_dthrecharge_spinner_operator).setSelection(operator);
        spinner(tabs, R.id.fr_dthrecharge_spinner_circle).setSelection(circle);
        // Lets the spinner selection callbacks run before the text fields are typed and the button
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        type(tabs, R.id.fr_dthrecharge_et_mobno, "3012345678");
        type(tabs, R.id.fr_dthrecharge_et_amount, amount);
        tabs.findViewById(R.id.fr_dthrecharge_btn_Recharge).performClick();
    }

    /**
     * Gives null when no dialog has been shown or it has no message view, so waits on it compare
     * safely with equals.
     */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : (TextView) d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** A statement row as TransactionAdapter shows it, less its date. */
    private static String row(ListView list, int position) {
        // Passing no view to reuse makes the adapter build a fresh row for that position.
        android.view.View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(R.id.TransactionReport_tv2)).getText() + " "
                + ((TextView) v.findViewById(R.id.TransactionReport_tv3)).getText() + " "
                + ((TextView) v.findViewById(R.id.TransactionReport_tv4)).getText();
    }

    /**
     * Builds a new WalletStatement on each call, so it shows the ledger as it stands now.
     */
    private static ListView statement() {
        WalletStatement w = Robolectric.buildActivity(WalletStatement.class).setup().get();
        ListView list = (ListView) w.findViewById(R.id.WalletStatement_listView);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }
}
