package com.lorrivio.fragment;

import com.lorrivio.utility.network.Response;

/**
 * Interface class for updating the UI
 */
public interface UIScreen {

    /**
     * Receives a request result so the screen can refresh itself.
     */
    void handleUiUpdate(Response response);
}
