/*
 * Covers e-pin generation and listing as BV1001. generate opens EpinGenerate, waits for the
 * balance, fills the form and submits it. reply waits for the answering AlertDialog, and message
 * reads that dialog and dismisses it. Details screens are checked through TeamTest.shown, both
 * when opened from the confirmation and when opened from the hub's menu.
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EpinTest extends AppTestCase {

    @Test
    public void generatedPinsAppearInDetailsAndLowerTheBalance() {
        // The intent from signIn starts MainActivity, whose menu opens both e-pin screens.
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, signIn("BV1001", "asha@1234")).setup().get();
        shadowOf(hub).clickMenuItem(R.id.menu_epin_generate);
        assertEquals(EpinGenerate.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        EpinGenerate screen = generate("2", "asha#99");
        AlertDialog done = reply();
        // Two pins cost 1000.00, so 500.00 each; the balance falls from 1520.00 to 520.00.
        assertEquals("2 e-pin(s) generated for 1000.00", message(done));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EpinDetails.class.getName(), next.getComponent().getClassName());
        EpinDetails details = Robolectric.buildActivity(EpinDetails.class, next).setup().get();
        // The first three rows are the already used EP100001 and the two new pins.
        assertEquals(Arrays.asList("EP100001", "EP100002", "EP100003"), TeamTest.shown(details, R.id.listView_EpinDetails, R.id.DownlineDirect_tv11, 3));
        assertEquals(Arrays.asList("Used", "Unused", "Unused"), TeamTest.shown(details, R.id.listView_EpinDetails, R.id.DownlineDirect_tv22, 3));
        // A freshly opened screen reloads the balance and shows 1520.00 - 1000.00 = 520.00.
        assertEquals("520.00", balance(Robolectric.buildActivity(EpinGenerate.class).setup().get()));

        shadowOf(hub).clickMenuItem(R.id.menu_epin_details);
        Intent menu = shadowOf(hub).getNextStartedActivity();
        assertEquals(EpinDetails.class.getName(), menu.getComponent().getClassName());
        EpinDetails fromMenu = Robolectric.buildActivity(EpinDetails.class, menu).setup().get();
        assertEquals(Arrays.asList("EP100001", "EP100002", "EP100003"), TeamTest.shown(fromMenu, R.id.listView_EpinDetails, R.id.DownlineDirect_tv11, 3));
    }

    @Test
    public void refusedRequestsCreateNoPinAndKeepTheBalance() {
        signIn("BV1001", "asha@1234");
        // Each refused request is answered by a dialog that message dismisses before the next
        // request.
        generate("2", "wrong");
        assertEquals("Invalid wallet password", message(reply()));
        // Four pins would cost 4 × 500.00 = 2000.00, which is more than the 1520.00 balance.
        generate("4", "asha#99");
        assertEquals("Insufficient wallet balance", message(reply()));
        // An empty count is rejected on the device with a toast, and no request is sent.
        EpinGenerate screen = generate("", "asha#99");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("All Fields are mandatory", ShadowToast.getTextOfLatestToast());
        // The refusals above left the balance at 1520.00.
        assertEquals("1520.00", balance(screen));
    }

    @Test
    public void detailsTellWhenTheServerCannotBeReached() {
        signIn("BV1001", "asha@1234");
        // Pointing backend.url at port 1 on the local host makes the details request fail to
        // connect.
        System.setProperty("backend.url", "http://127.0.0.1:1/api/");
        Robolectric.buildActivity(EpinDetails.class).setup();
        waitUntil(() -> "Oops!!!Something Went wrong...".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens EpinGenerate, waits for the balance, picks the Silver pack and asks for pins. */
    private static EpinGenerate generate(String count, String walletPassword) {
        EpinGenerate screen = Robolectric.buildActivity(EpinGenerate.class).setup().get();
        // The balance is waited for, and its value ignored, so the form is filled only after
        // loading.
        balance(screen);
        ((Spinner) screen.findViewById(R.id.EpinGenerate_sp1)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.bank_et0, count);
        type(screen, R.id.bank_et5, walletPassword);
        screen.findViewById(R.id.Bank_Request).performClick();
        return screen;
    }

    private static String balance(EpinGenerate screen) {
        TextView shown = (TextView) screen.findViewById(R.id.BankRequest_tvBalAmount);
        waitUntil(() -> shown.getText().length() > 0);
        return shown.getText().toString();
    }

    private static AlertDialog reply() {
        // Waits for a showing AlertDialog, so other dialogs that may be open meanwhile are not
        // taken as the reply.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog's text; the dialog is then closed, as its OK button would. */
    private static String message(AlertDialog dialog) {
        // The text is read before dismiss, while the dialog's views still hold it.
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return text;
    }
}
