/*
 * An abstract base for fragments that implement UIScreen. It can store the screen height and
 * density, and it hides the soft keyboard when something has focus. It forwards each Response
 * passed to handleUiUpdate into the subclass's updateUi.
 */
package com.lorrivio.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorrivio.utility.network.Response;

/** The SDK's fragments: screen metrics, the keyboard, and controller replies passed to updateUi. */
public abstract class BaseFragment extends Fragment implements UIScreen {

    /**
     * Stays 0 until getScreenHeightAndWidth runs.
     */
    protected int _ScreenHeight;
    /**
     * Stays 0 until getScreenHeightAndWidth runs, so code multiplying by it gets 0 before that.
     */
    protected float _Density;

    /**
     * getActivity() is used without a check, so call this only while the fragment is attached.
     */
    protected void getScreenHeightAndWidth() {
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        _ScreenHeight = metrics.heightPixels;
        _Density = metrics.density;
    }

    protected void hideVirturalKeyboard() {
        Activity activity = getActivity();
        // Nothing is hidden when the fragment is detached or no view has focus, since there is no
        // window token to pass.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Each subclass decides how a Response changes its views; handleUiUpdate is its only caller
     * here.
     */
    protected abstract void updateUi(Response response);

    @Override
    public void handleUiUpdate(Response response) {
        updateUi(response);
    }
}
