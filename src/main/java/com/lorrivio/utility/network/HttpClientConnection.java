/*
 * Runs one ServiceRequest as a background task and always ends by calling the request's controller
 * with a Response, whose bytes are null when any step threw. A URL starting with
 * Constants.BASE_URL is moved onto the configured base, and the whole reply body is read into
 * memory. handleResponse is called from doInBackground, so it runs on the background thread, not
 * the UI thread.
 */
package com.lorrivio.utility.network;

import android.os.AsyncTask;
import android.util.Log;

import com.lorrivio.constants.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a ServiceRequest's URL off the main thread and hands the controller one Response with
 * the body bytes, or with none when the request failed. The feed API's base comes from the
 * "affiliate.url" system property in place of Constants.BASE_URL.
 */
public class HttpClientConnection extends AsyncTask<ServiceRequest, Void, Void> {

    public static final String BASE_SETTING = "affiliate.url";
    public static final String DEFAULT_BASE = "http://127.0.0.1:8090/v1.2/";

    @Override
    protected Void doInBackground(ServiceRequest... requests) {
        // Only the first request passed to execute is read; any others are ignored.
        ServiceRequest request = requests[0];
        byte[] body = null;
        try {
            String url = request.getUrl();
            if (url.startsWith(Constants.BASE_URL)) {
                // Example: Constants.BASE_URL followed by a path keeps that path, and the prefix
                // becomes the affiliate.url property, or DEFAULT_BASE when it is unset. Other URLs
                // pass through unchanged.
                url = System.getProperty(BASE_SETTING, DEFAULT_BASE) + url.substring(Constants.BASE_URL.length());
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading get fifteen seconds each. A timeout throws into the catch and
            // leaves body null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            } finally {
                // Runs after try-with-resources has closed the stream, whether the read succeeded
                // or threw.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("HttpClientConnection", "request failed", e);
        }
        // Sits outside the try, so the controller hears back on success and on failure alike.
        request.getResponseController().handleResponse(new Response(request.getDataType(), body));
        return null;
    }
}
