/*
 * Static helpers used across screens. Every preference goes through prefs, which reads the
 * app-wide default SharedPreferences, so all screens see the same keys. getPreferences answers ""
 * for a missing key, and callers treat that as unset. loadAppData copies the sign-in reply into
 * those preferences. loadAppDataOnceinLiftime also sets is_registration, and IsReddemTokenExpired
 * reads one value back.
 */
package com.bravalio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Shared helpers: preferences, toasts, the phone-state permission and the app data that the
 * server hands over at sign-in.
 */
public class Common {

    /** Affiliate id under which the SDK's walls are requested. */
    public static final int AID = 1;

    public static String getPreferences(Context context, String key) {
        // The "" default instead of null lets callers concatenate and compare without null checks.
        return prefs(context).getString(key, "");
    }

    public static void setPrefrences(Context context, String key, String value) {
        // commit writes to storage before returning; its success result is ignored.
        prefs(context).edit().putString(key, value).commit();
    }

    private static SharedPreferences prefs(Context context) {
        // The application context yields the same preferences whichever activity or fragment
        // calls.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /** True when READ_PHONE_STATE is granted; otherwise asks for it and answers false. */
    public static boolean checkPermissionREAD_PHONE_STATE(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            // Only an Activity can show the request; any other context asks nothing and still gets
            // false. The answer reaches the activity's onRequestPermissionsResult with request
            // code 1.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
        return false;
    }

    /** Keeps every field of the sign-in reply's Data rows as a preference of the same name. */
    public static void loadAppData(Context context, JSONArray data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject row = data.optJSONObject(i);
            // Entries of Data that are not JSON objects are skipped.
            if (row == null) {
                continue;
            }
            Iterator<String> keys = row.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value is stored as text, e.g. a row {"a":5} sets preference a to "5"; a
                // later row with the same key overwrites it.
                setPrefrences(context, key, row.optString(key));
            }
        }
    }

    /**
     * Keeps the app data of a registration or a change of device, after which this install is
     * registered: sign-in reuses the stored device_id.
     */
    public static void loadAppDataOnceinLiftime(Context context, JSONArray data) {
        loadAppData(context, data);
        setPrefrences(context, "is_registration", "true");
    }

    /** The redeem token is expired while none is stored or it was reset to "0". */
    public static boolean IsReddemTokenExpired(Context context) {
        String token = getPreferences(context, "pref_redeemtoken");
        return token.equals("") || token.equals("0");
    }
}
