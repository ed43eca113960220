/*
 * Drives the account screens as a user would, starting from Login's links on a chosen device id.
 * Each test checks alerts, toasts, stored preferences and the next started activity. Sign-up goes
 * through the Sponser screen with a sponsor id and an OTP. Recovery, change of device, profile
 * edit and the Team counts each read or change the seeded members, which AppTestCase resets before
 * every test.
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import SlidingTabs.Fragment_Tasks;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration, recovery, change of device, profile edit and team counts against the backend stub. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestCase {

    /** A phone with a pending sign-up and OTP 482913 in the seed. */
    private static final String NEW_PHONE = "358240051111190";
    /** BV1002's phone in the seed. */
    private static final String RAVI_PHONE = "358240051111120";
    /**
     * The success alert after sign-up; several tests wait for it before reading the toast or the
     * counts.
     */
    private static final String REGISTERED = "Your registration process completed.\n Please check your registered email Account or Mobile for Login Details.";

    @Test
    public void aNewMemberRegistersUnderASponsorAndSignsIn() {
        Sponser sponser = (Sponser) fromLogin(R.id.link_sponser, NEW_PHONE);
        // Opening Sponser alone has already stored this phone's id under device_id, before any
        // submit.
        assertEquals(NEW_PHONE, pref("device_id"));
        askSponsor(sponser, "BV1002", "482913");
        // A valid sponsor and OTP first bring a confirmation naming the sponsor, and the sign-up
        // goes ahead only after OK.
        assertEquals("Are you sure? You wanted to join under BV1002(RAVI KUMAR)", alert());
        clickOk();
        waitUntil(() -> REGISTERED.equals(alert()));
        // The new member id and password are read back from the toast, so the test holds for
        // whatever ids the backend assigns.
        Matcher details = Pattern.compile("Member ID is (\\w+) and your password is (\\w+)").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(details.find());
        // The id in the toast must equal the one saved as pref_MemberId.
        assertEquals(details.group(1), pref("pref_MemberId"));
        clickOk();
        // OK on the success alert is what moves Sponser on to the hub.
        theHubsTasksTabGetsItsList(shadowOf(sponser).getNextStartedActivity());
        // The credentials from the toast sign in straight to MainActivity.
        assertEquals(MainActivity.class.getName(), signIn(details.group(1), details.group(2)).getComponent().getClassName());
    }

    @Test
    public void aNewMemberTakesTheFirstFreePlaceBelowItsSponsor() {
        askSponsor((Sponser) fromLogin(R.id.link_sponser, NEW_PHONE), "BV1002", "482913");
        clickOk();
        waitUntil(() -> REGISTERED.equals(alert()));
        Team team = teamOf("BV1002", "ravi@1234", RAVI_PHONE);
        // Compared with the seed counts in theTeamCountsComeFromTheTree, BV1002's left total grows
        // from 2 to 3 and left pending from 1 to 2, while the right total stays 1. So the new
        // member lands on the left side, still pending.
        assertEquals("3", text(team, R.id.profile_TotalLeftid));
        assertEquals("2", text(team, R.id.profile_Leftpanding));
        assertEquals("1", text(team, R.id.profile_TotalRightid));
    }

    @Test
    public void anUnknownSponsorOrAWrongOtpIsRefused() {
        Sponser sponser = (Sponser) fromLogin(R.id.link_sponser, NEW_PHONE);
        // With the right OTP, the unknown id alone gives the sponsor error.
        askSponsor(sponser, "BV9999", "482913");
        assertEquals("Invalid Sponsor ID", alert());
        // askSponsor waits for a dialog other than the one showing before, so this alert cannot be
        // the earlier sponsor error still on screen.
        askSponsor(sponser, "BV1002", "111111");
        assertEquals("Invalid OTP", alert());
    }

    @Test
    public void anEmptySponsorFieldSendsNothing() {
        Sponser sponser = (Sponser) fromLogin(R.id.link_sponser, NEW_PHONE);
        // Only the sponsor id is filled; the OTP field stays empty.
        type(sponser, R.id.SponsorPage_etSponserId, "BV1002");
        sponser.findViewById(R.id.SponsorPage_btnSubmit).performClick();
        // No reply is awaited; idling runs the click's posted work so the toast can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("All Fields are mandatory", ShadowToast.getTextOfLatestToast());
        // No dialog was shown at all: neither the confirmation nor a server message.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aResentOtpReplacesTheOldOne() {
        Sponser sponser = (Sponser) fromLogin(R.id.link_sponser, NEW_PHONE);
        // Asks for a fresh OTP for this phone's pending sign-up.
        sponser.findViewById(R.id.SponsorPage_btnResendOtp).performClick();
        waitUntil(() -> alert() != null);
        assertEquals("Otp sent successfully.\n Please check your registered email Account or Mobile for OTP Details.", alert());
        // The toast names the mobile number held on the pending sign-up.
        assertEquals("OTP sent to 9876500009", ShadowToast.getTextOfLatestToast());
        askSponsor(sponser, "BV1002", "482913");
        // Once a new OTP has been sent, the seeded one is refused.
        assertEquals("Invalid OTP", alert());
    }

    @Test
    public void aRegisteredInstallRecoversItsLoginDetails() {
        // Gives the install the registration flag and device id that a registered install would
        // have before opening recovery.
        Common.setPrefrences(RuntimeEnvironment.getApplication(), "is_registration", "true");
        Common.setPrefrences(RuntimeEnvironment.getApplication(), "device_id", DEVICE);
        ForgetPassword forget = (ForgetPassword) fromLogin(R.id.link_forget_password, DEVICE);
        type(forget, R.id.emailEdit_forget, "ravi@example.com");
        // The spaces around the number must not stop the match.
        type(forget, R.id.mobileEdit_forget, " 9876500002 ");
        forget.findViewById(R.id.btnForget_Password).performClick();
        waitUntil(() -> alert() != null);
        // Recovery answers in an alert with the seeded member's id and password.
        assertEquals("Your Member ID is BV1002 and your password is ravi@1234.", alert());
        clickOk();
        // OK on the alert returns to Login.
        assertEquals(Login.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recoveryRefusesAnUnknownMobileOrAnotherMembersAndNeedsBothFields() {
        ForgetPassword forget = (ForgetPassword) fromLogin(R.id.link_forget_password, DEVICE);
        type(forget, R.id.emailEdit_forget, "ravi@example.com");
        // Only the email is filled, so the required-field toast appears without waiting for any
        // reply.
        forget.findViewById(R.id.btnForget_Password).performClick();
        assertEquals(forget.getString(R.string.Msg_ForgotPassword_RequiredFieldMessage), ShadowToast.getTextOfLatestToast());
        // A mobile that is not in the seed gives the server's message.
        type(forget, R.id.mobileEdit_forget, "9000000000");
        forget.findViewById(R.id.btnForget_Password).performClick();
        waitUntil(() -> alert() != null);
        assertEquals("No member is registered with these details", alert());
        clickOk();
        // One member's email with another member's mobile gets the same message, so both fields
        // must belong to one member.
        type(forget, R.id.emailEdit_forget, "kavya@example.com");
        type(forget, R.id.mobileEdit_forget, "9876500008");
        forget.findViewById(R.id.btnForget_Password).performClick();
        waitUntil(() -> alert() != null);
        assertEquals("another member's mobile", "No member is registered with these details", alert());
        clickOk();
        // None of the three attempts started a screen.
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void theAccountMovesToThisPhoneAndTheOldOneIsRefused() {
        ChangeDevice change = (ChangeDevice) fromLogin(R.id.link_change_device, NEW_PHONE);
        moveDevice(change, "BV1002", "9876500002", "ravi@1234");
        // Waits for a started activity rather than an alert, because success goes straight to the
        // hub and reports itself in a toast.
        waitUntil(() -> shadowOf(change).peekNextStartedActivity() != null);
        theHubsTasksTabGetsItsList(shadowOf(change).getNextStartedActivity());
        assertEquals("Your account is now on this device", ShadowToast.getTextOfLatestToast());
        // The screen stores the new phone as device_id.
        assertEquals(NEW_PHONE, pref("device_id"));
        // Signing in from the new phone now reaches MainActivity.
        assertEquals(MainActivity.class.getName(), signIn("BV1002", "ravi@1234").getComponent().getClassName());

        // Clears the registration flag and switches back to BV1002's old phone. The account now
        // belongs to NEW_PHONE, so signing in from the old phone is expected to fail.
        Common.setPrefrences(RuntimeEnvironment.getApplication(), "is_registration", "");
        setPhone(RAVI_PHONE);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.emailEdit_login, "BV1002");
        type(login, R.id.passwordEdit_login, "ravi@1234");
        login.findViewById(R.id.btnSignin).performClick();
        // The refusal comes as a toast, not an alert.
        waitUntil(() -> "This account is registered on another device".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changeOfDeviceChecksTheFormAndTheServerChecksThePassword() {
        ChangeDevice change = (ChangeDevice) fromLogin(R.id.link_change_device, NEW_PHONE);
        // moveDevice only idles the looper, so the first three alerts are raised by the screen
        // itself right after the click.
        moveDevice(change, "BV1002", "98765", "ravi@1234");
        assertEquals(change.getString(R.string.form_errmsg_mobilenowrong), alert());
        // A four-character password fails the minimum length.
        moveDevice(change, "BV1002", "9876500002", "ravi");
        assertEquals(change.getString(R.string.form_errmsg_minpwdlength), alert());
        // A seventeen-character password fails the maximum length.
        moveDevice(change, "BV1002", "9876500002", "ravi@1234567890ab");
        assertEquals(change.getString(R.string.form_errmsg_maxpwdlength), alert());
        // A ten-character password passes both limits and reaches the server, which refuses the
        // combination. waitUntil is needed here because this alert comes from the reply.
        moveDevice(change, "BV1002", "9876500002", "ravi@12345");
        waitUntil(() -> "Member ID, mobile number and password do not match".equals(alert()));
        // Empty fields are caught with a toast rather than an alert.
        moveDevice(change, "BV1002", "", "");
        assertEquals("All Fields are mandatory", ShadowToast.getTextOfLatestToast());
        // No attempt moved the account, so no screen was started.
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void theProfileIsEditedAndReloaded() {
        // Signing in first gives ProfileEdit a session; the test below shows the load without one.
        signIn("BV1001", "asha@1234");
        ProfileEdit edit = Robolectric.buildActivity(ProfileEdit.class).setup().get();
        // The form fills from the reply, so the test waits for the city field.
        waitUntil(() -> "Pune".equals(text(edit, R.id.ProfileEdit_city)));
        assertEquals("Enter Your City", text(edit, R.id.ProfileEdit_city_header));
        edit.findViewById(R.id.ProfileEdit_btnSubmit).performClick();
        // Submitting the loaded form unchanged fails because the nominee fields came back empty.
        assertEquals("the seeded nominee is empty", "All Fields are mandatory", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.ProfileEdit_NName, "Kiran Rao");
        type(edit, R.id.ProfileEdit_NRelation, "Brother");
        type(edit, R.id.ProfileEdit_city, "Nashik");
        edit.findViewById(R.id.ProfileEdit_btnSubmit).performClick();
        waitUntil(() -> alert() != null);
        assertEquals("Profile updated successfully", alert());

        // A second, newly built screen loads again from the backend, so matching values show the
        // edit was saved and not just left in the fields.
        ProfileEdit again = Robolectric.buildActivity(ProfileEdit.class).setup().get();
        waitUntil(() -> "Kiran Rao".equals(text(again, R.id.ProfileEdit_NName)));
        assertEquals("Brother", text(again, R.id.ProfileEdit_NRelation));
        assertEquals("Nashik", text(again, R.id.ProfileEdit_city));
    }

    @Test
    public void withoutASessionTheProfileShowsTheServersMessage() {
        // Nothing signs in during this test, so the load is sent without a session.
        Robolectric.buildActivity(ProfileEdit.class).setup();
        waitUntil(() -> alert() != null);
        assertEquals("Session expired, please sign in again", alert());
    }

    @Test
    public void theTeamCountsComeFromTheTree() {
        // Signs in as BV1002 on its own phone and opens Team with the seed's numbers.
        Team team = teamOf("BV1002", "ravi@1234", RAVI_PHONE);
        String[][] rows = {{"TotalLeftid", "2"}, {"TotalRightid", "1"}, {"LeftidAct", "1"}, {"RightidAct", "1"},
                {"LeftidUp", "1"}, {"RightidUp", "0"}, {"Totalpanding", "1"}, {"Leftpanding", "1"},
                {"rightpanding", "0"}, {"leftpv", "200"}, {"rightpv", "100"}};
        for (String[] row : rows) {
            // Each field id is profile_ plus the row's name, looked up by name so one table covers
            // every count.
            int id = team.getResources().getIdentifier("profile_" + row[0], "id", team.getPackageName());
            // The row's name is the failure message, so a mismatch names the field.
            assertEquals(row[0], row[1], text(team, id));
        }
        // The header label is filled as well as the values.
        assertEquals("RightPV", text(team, R.id.profile_rightpv_header));
    }

    @Test
    public void theMenuOpensProfileTeamAndLevel() {
        // Built without an intent or a sign-in; the test checks only which screen each item
        // starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.menu_profile_edit, R.id.menu_team, R.id.menu_level};
        Class<?>[] screens = {ProfileEdit.class, Team.class, Level.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // item's screen.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        Level level = Robolectric.buildActivity(Level.class).setup().get();
        // Level's fixed text is searched for anywhere in the window's text.
        assertTrue(shadowOf(level.getWindow().getDecorView()).innerText().contains(level.getString(R.string.level_text)));
    }

    /** Opens a link of the Login screen on a phone with this device id and starts the screen it opened. */
    private static Activity fromLogin(int link, String phone) {
        setPhone(phone);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The click only records an intent. The screen it names is built here from that intent so
        // it receives the extras Login passed.
        login.findViewById(link).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        try {
            // A class name that does not load fails the test.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the hub a screen started; its Tasks tab, which sends the stored session, gets the list. */
    private static void theHubsTasksTabGetsItsList(Intent hub) {
        // The screen must have started MainActivity; the hub is then built from that same intent.
        assertEquals(MainActivity.class.getName(), hub.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, hub).setup().get();
        // Tab 1 holds Fragment_Tasks; tabView moves the pager there and fails if the fragment is
        // missing.
        ListView tasks = (ListView) tabView(main, 1, Fragment_Tasks.class).findViewById(R.id.listView_task);
        // The list gaining an adapter is taken as the task reply having been applied.
        waitUntil(() -> tasks.getAdapter() != null);
    }

    private static Team teamOf(String member, String password, String phone) {
        // Clears is_registration left by earlier steps before switching the phone and signing in.
        Common.setPrefrences(RuntimeEnvironment.getApplication(), "is_registration", "");
        setPhone(phone);
        signIn(member, password);
        Team team = Robolectric.buildActivity(Team.class).setup().get();
        // The counts arrive later; a filled left total means the reply is on screen.
        waitUntil(() -> !text(team, R.id.profile_TotalLeftid).isEmpty());
        return team;
    }

    private static void askSponsor(Sponser sponser, String sponsor, String otp) {
        // Remembers the dialog showing before the submit, so a previous alert cannot satisfy the
        // wait below.
        Dialog before = ShadowDialog.getLatestDialog();
        type(sponser, R.id.SponsorPage_etSponserId, sponsor);
        type(sponser, R.id.SponsorPage_etOTP, otp);
        sponser.findViewById(R.id.SponsorPage_btnSubmit).performClick();
        waitUntil(() -> alert() != null && ShadowDialog.getLatestDialog() != before);
    }

    private static void moveDevice(ChangeDevice change, String member, String mobile, String password) {
        type(change, R.id.ChangeDevice_MemberId, member);
        type(change, R.id.ChangeDevice_mobileNumber, mobile);
        type(change, R.id.ChangeDevice_Password, password);
        change.findViewById(R.id.ChangeDevice_btnChangeDevice).performClick();
        // Idles without waiting, so right after the call only alerts or toasts raised by the
        // screen itself are visible. Callers wait for server replies themselves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setPhone(String deviceId) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the id that TelephonyManager reports, which the screens read as this phone's device
        // id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    private static String pref(String key) {
        return Common.getPreferences(RuntimeEnvironment.getApplication(), key);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the newest alert while it shows, else null. */
    private static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing AlertDialog counts. A dismissed one gives null, which the waits for
        // alert() != null rely on.
        return d instanceof AlertDialog && d.isShowing() ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /**
     * Clicks the positive button of the latest dialog, which must be an AlertDialog, then idles so
     * the work posted by its listener runs.
     */
    private static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
