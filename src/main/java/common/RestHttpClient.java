package common;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.StringEntity;

/**
 * Posts JSON bodies to the app's server. The server's base URL is the setting "backend.url"
 * (a system property), by default this machine.
 */
public class RestHttpClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static String baseUrl() {
        return System.getProperty("backend.url", "http://127.0.0.1:8080/api/");
    }

    public static void postJson(Context context, String endpoint, String json,
                                AsyncHttpResponseHandler handler) {
        try {
            client.post(context, baseUrl() + endpoint, new StringEntity(json, "UTF-8"),
                    "application/json", handler);
        } catch (Exception ex) {
            handler.onFailure(ex);
        }
    }
}
