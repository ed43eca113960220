/*
 * Checks two preference helpers in Common against the Robolectric application context. An
 * unwritten key reads back as an empty string. The redeem token counts as expired until a value is
 * stored, and again once the stored value is "0".
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aMissingPreferenceReadsEmpty() {
        assertEquals("", Common.getPreferences(context, "never_written"));
    }

    @Test
    public void theRedeemTokenIsExpiredUntilOneIsStoredAndAgainOnceReset() {
        assertTrue(Common.IsReddemTokenExpired(context));
        Common.setPrefrences(context, "pref_redeemtoken", "RT-42");
        assertFalse(Common.IsReddemTokenExpired(context));
        // Storing "0" is enough to bring back the expired state; the key does not have to be
        // removed.
        Common.setPrefrences(context, "pref_redeemtoken", "0");
        assertTrue(Common.IsReddemTokenExpired(context));
    }
}
