/*
 * Checks bank withdrawals as BV1001 through BankRequest and BankRequestDetails. Each helper opens
 * a fresh screen, so balance and requests always show the server's current state. withdraw types
 * amount, wallet password and remark, submits the form, and gives the message of the new
 * AlertDialog that answers.
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyWithdrawalTest extends AppTestCase {

    @Before
    public void signInAsha() {
        signIn("BV1001", "asha@1234");
    }

    @Test
    public void withdrawalIsListedAndLowersTheBalance() {
        // Once accepted, the balance drops from 1520 to 1520 - 500 = 1020.
        assertEquals("Your withdrawal request of 500.00 has been submitted", withdraw("500", "asha#99", "Rent"));
        ListAdapter rows = requests();
        // There was one request before, so the new one is row 1 of 2.
        assertEquals(2, rows.getCount());
        View row = rows.getView(1, null, null);
        assertEquals("Pending", text(row, R.id.BankRequestDetails_tv11));
        assertEquals("Rent", text(row, R.id.BankRequestDetails_tv21));
        assertEquals("500.00", text(row, R.id.BankRequestDetails_tv22));
        assertEquals(1020, balance(), 0.001);
    }

    @Test
    public void refusedWithdrawalsChangeNothing() {
        assertEquals("Invalid wallet password", withdraw("100", "asha#98", ""));
        // 1520.01 is 0.01 above the 1520 balance, just enough to be refused.
        assertEquals("Insufficient wallet balance", withdraw("1520.01", "asha#99", ""));
        // Still one request and the balance unchanged, so neither refusal was recorded.
        assertEquals(1, requests().getCount());
        assertEquals(1520, balance(), 0.001);
    }

    @Test
    public void emptyAmountOrPasswordSendsNothing() {
        BankRequest screen = openBankRequest();
        // The dialog shown before the click is kept so the check below can prove that no new
        // dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        // Only the amount is typed, leaving the wallet password empty.
        type(screen, R.id.bank_et0, "100");
        screen.findViewById(R.id.Bank_Request).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("All Fields are mandatory", ShadowToast.getTextOfLatestToast());
        assertEquals("no request was started", before, ShadowDialog.getLatestDialog());
    }

    private static BankRequest openBankRequest() {
        BankRequest screen = Robolectric.buildActivity(BankRequest.class).setup().get();
        // Searches from the content root and waits until the balance text has loaded.
        waitUntil(() -> text(screen.findViewById(android.R.id.content), R.id.BankRequest_tvBalAmount).length() > 0);
        return screen;
    }

    private static double balance() {
        // Opens a new screen on every call and parses the balance it shows.
        return Double.parseDouble(text(openBankRequest().findViewById(android.R.id.content), R.id.BankRequest_tvBalAmount));
    }

    /** Sends a withdrawal from the screen and gives the message the screen answers with. */
    private static String withdraw(String amount, String walletPassword, String remark) {
        BankRequest screen = openBankRequest();
        type(screen, R.id.bank_et0, amount);
        type(screen, R.id.bank_et5, walletPassword);
        type(screen, R.id.bank_et6, remark);
        // The dialog shown before the click is kept so the wait below can tell the reply apart
        // from it.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.Bank_Request).performClick();
        // Only a new AlertDialog counts as the reply, not the dialog already shown nor any other
        // dialog type.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static ListAdapter requests() {
        BankRequestDetails screen = Robolectric.buildActivity(BankRequestDetails.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView_BankRequestDetails);
        // Waits until at least one row is listed.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return list.getAdapter();
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
