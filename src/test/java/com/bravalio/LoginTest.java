/*
 * Exercises the Login screen. A right password starts MainActivity and stores the session, member
 * id and device id. Wrong credentials and a phone with another or a missing device id each get the
 * server's toast. An empty field is stopped on the device. login fills the two fields and presses
 * sign-in, and the calling test then waits for a toast or reads what was started.
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestCase {

    @Test
    public void rightPasswordOpensMainAndKeepsTheSession() {
        // signIn comes from AppTestCase and gives back the intent that Login started.
        Intent started = signIn("BV1001", "asha@1234");
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        String session = Common.getPreferences(RuntimeEnvironment.getApplication(), "LoginSessionId");
        assertFalse(session.isEmpty());
        // The same session value is kept under both LoginSessionId and sessid.
        assertEquals(session, Common.getPreferences(RuntimeEnvironment.getApplication(), "sessid"));
        assertEquals("BV1001", Common.getPreferences(RuntimeEnvironment.getApplication(), "pref_MemberId"));
        // DEVICE comes from AppTestCase and must match the device id sent at login.
        assertEquals(DEVICE, Common.getPreferences(RuntimeEnvironment.getApplication(), "device_id"));
        // Scans every captured log line so that the password text never reaches the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse("password logged", ("" + item.msg).contains("asha@1234"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Login login = login("BV1001", "wrong");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid User ID or Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anotherPhoneIsRefused() {
        // A device id other than DEVICE makes the server refuse the account.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("999");
        login("BV1001", "asha@1234");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This account is registered on another device", ShadowToast.getTextOfLatestToast());
        // Clears the first toast so the next wait cannot pass on the old message.
        ShadowToast.reset();
        // A null device id is refused the same way as a different one.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class)).setDeviceId(null);
        login("BV1001", "asha@1234");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("a phone without an id is another device", "This account is registered on another device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldSendsNothing() {
        Login login = login("BV1001", "");
        // The empty-field check runs on the main thread, so idling the looper is enough and no
        // wait is needed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("All fields are mandatory", ShadowToast.getTextOfLatestToast());
        // No dialog means no progress dialog was shown, so no request started.
        assertNull("no request was started", ShadowDialog.getLatestDialog());
        assertTrue(Common.getPreferences(login, "LoginSessionId").isEmpty());
    }

    private static Login login(String userId, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.emailEdit_login, userId);
        type(login, R.id.passwordEdit_login, password);
        login.findViewById(R.id.btnSignin).performClick();
        return login;
    }
}
