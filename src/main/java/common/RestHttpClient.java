/*
 * Sends every JSON POST through one shared AsyncHttpClient. The address is built from the
 * backend.url property at each call, so a changed setting applies to the next request. The outcome
 * reaches the caller's AsyncHttpResponseHandler. A failure while building the request reaches the
 * same handler directly, before postJson returns.
 */
package common;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Posts JSON bodies to the app's server. The server's base URL is the setting "backend.url"
 * (a system property), by default this machine.
 */
public class RestHttpClient {

    private static final AsyncHttpClient client = new AsyncHttpClient() {
        // The client's one shared context keeps each request's connection: overlapping requests would read each other's.
        @Override
        protected void sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
                                   String contentType, AsyncHttpResponseHandler responseHandler, Context context) {
            // Passes a fresh BasicHttpContext in place of the client's shared one, so every
            // request gets its own.
            super.sendRequest(httpClient, new BasicHttpContext(), uriRequest, contentType, responseHandler, context);
        }
    };

    public static String baseUrl() {
        // Read on every call rather than stored, so a property set later still takes effect.
        return System.getProperty("backend.url", "http://127.0.0.1:8080/api/");
    }

    public static void postJson(Context context, String endpoint, String json,
                                AsyncHttpResponseHandler handler) {
        try {
            client.post(context, baseUrl() + endpoint, new StringEntity(json, "UTF-8"),
                    "application/json", handler);
        } catch (Exception ex) {
            // Catches failures while building the entity or starting the post, so the caller still
            // gets exactly one callback through its handler.
            handler.onFailure(ex);
        }
    }
}
