/*
 * Base for the Robolectric tests. Before each test it reuses or creates one in-process backend,
 * resets it and grants phone-state permission. Helpers drive screens by typing into fields and
 * clicking, and idle the main looper until asynchronous replies have been applied.
 */
package com.bravalio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the backend stub in-process on 127.0.0.1, points the app's backend.url setting at it and
 * gives the app a phone whose device id is the one the first seeded member is bound to.
 */
public abstract class AppTestCase {

    /** BV1001's phone in the seed. */
    protected static final String DEVICE = "358240051111110";
    /**
     * Static, so the first test creates it and later tests reuse it.
     */
    protected static Backend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = new Backend(0);
        }
        // Set before every test; RestHttpClient reads the property on each request.
        System.setProperty("backend.url", backend.apiUrl());
        // Runs before every test, including the first, so each test starts from the same backend
        // state.
        backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
    }

    /** Replies arrive on loopj's threads: idles the main looper until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // At most 1500 rounds of 20 ms, about thirty seconds of sleeping, before the final assert
        // fails.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Signs in through the Login screen and answers the intent it started. */
    protected static Intent signIn(String userId, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.emailEdit_login, userId);
        type(login, R.id.passwordEdit_login, password);
        login.findViewById(R.id.btnSignin).performClick();
        // Peeks rather than gets, so the intent is still queued when it is returned below.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Moves the hub's pager to the tab; answers the view of the tab's fragment. */
    protected static View tabView(MainActivity main, int position, Class<? extends Fragment> type) {
        MainActivity.mViewPager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the pager attach the tab. Then every fragment the hub's manager holds
        // is searched, and the first of the given type is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " is not at tab " + position);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
