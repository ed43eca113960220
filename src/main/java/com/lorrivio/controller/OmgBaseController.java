/*
 * Shared response path for the feed controllers. Byte payloads are parsed by the subclass, a parse
 * failure becomes an unsuccessful response, and every response is then delivered to the screen on
 * the UI thread. Both methods are final, so subclasses supply only parsing, the activity and the
 * screen.
 */
package com.lorrivio.controller;

import android.util.Log;

import com.lorrivio.utility.controller.BaseController;
import com.lorrivio.utility.network.Response;

public abstract class OmgBaseController extends BaseController {

    private final String LOG_TAG="OmgBaseController";

    @Override
    public final void handleResponse(final Response response) {
        // Payloads that are not bytes skip parsing and reach the screen unchanged.
        if (response.getResponseData() instanceof byte[]) {
            try {
                parseResponse(response);
            } catch (Exception e) {
                Log.i(LOG_TAG,"parseResponse()");
                response.setSuccess(false);
            }
        }
        sendResponseToScreen(response);
    }

    @Override
    public final void sendResponseToScreen(final Response response) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Anything the screen throws is logged, so it cannot escape into the UI thread.
                try {
                    getScreen().handleUiUpdate(response);
                } catch (Throwable e) {
                    Log.e(LOG_TAG, "sendResponseToScreen()", e);
                }
            }
        });
    }
}
