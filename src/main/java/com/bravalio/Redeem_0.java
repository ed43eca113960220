/*
 * Posts the typed password, together with the stored device and session ids, to GetRedeemToken.
 * The nested handler shows a blocking dialog while the request runs. On success it stores the
 * returned token, sets current_item to "0" and replaces this screen with the recharge tabs. On
 * failure it shows the server's message.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import common.RestHttpClient;

import org.json.JSONObject;

/**
 * Entry to the recharge section: the wallet password obtains a redeem token, kept in
 * pref_redeemtoken, and the recharge tabs open.
 */
public class Redeem_0 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read only when the submit button is tapped; its text goes into the request as typed, with no
     * check.
     */
    private EditText etPassword;
    /**
     * Created in onStart and dismissed in onFinish of the handler, so it lives for exactly one
     * request.
     */
    private ProgressDialog progDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        etPassword = (EditText) findViewById(R.id.Redeem0_etPassword);
        findViewById(R.id.Redeem0_btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The request body is built fresh on each tap, so repeated taps send separate requests.
        JSONObject data = new JSONObject();
        try {
            // The "" + turns whatever the preference read returns into a string, so a null read
            // becomes the text null.
            data.put("DeviceId", "" + Common.getPreferences(this, "device_id"));
            data.put("LoginSessionId", "" + Common.getPreferences(this, "sessid"));
            data.put("key", "YOUR_API_KEY");
            data.put("Password", etPassword.getText().toString());
            RestHttpClient.postJson(this, "GetRedeemToken", data.toString(), new TokenHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class TokenHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            // Indeterminate and not cancelable, so the member cannot dismiss it or tap submit
            // again until the request finishes.
            progDialog = ProgressDialog.show(Redeem_0.this, null, "Wait...", true, false);
        }

        @Override
        public void onFinish() {
            // onFinish runs after both success and failure, so the dialog closes either way.
            progDialog.dismiss();
        }

        @Override
        public void onSuccess(String content) {
            try {
                JSONObject json = new JSONObject(content);
                // optBoolean gives false when Success is missing, so such a reply counts as a
                // failure and shows Message.
                if (json.optBoolean("Success")) {
                    Common.setPrefrences(Redeem_0.this, "pref_redeemtoken", json.optString("Data"));
                    // Tells Redeem_2_All_Tabs to open on its first tab.
                    Common.setPrefrences(Redeem_0.this, "current_item", "0");
                    startActivity(new Intent(Redeem_0.this, Redeem_2_All_Tabs.class));
                    // Finishing here means Back from the recharge tabs does not return to the
                    // password screen.
                    finish();
                } else {
                    // optString gives an empty string when Message is missing, so the toast may be
                    // blank.
                    Common.showToast(Redeem_0.this, json.optString("Message"), Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
