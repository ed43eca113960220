/*
 * Builds an empty list bound to UplineAdapter, then posts the device and session ids to
 * UplineView. The nested handler shows a non-cancelable dialog while the request runs. On success
 * it appends one row per returned entry to the shared list and then notifies the adapter once. A
 * failed reply shows the server's message instead.
 */
package com.bravalio;

import Adapters.UplineAdapter;
import Modals.UplineModal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import common.RestHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Lists the sponsors above the signed-in member, nearest first (opened by LeftRightTeam). */
public class UplineView extends AppCompatActivity {

    /**
     * Set in onStart and dismissed in onFinish of the handler.
     */
    private ProgressDialog progDialog;
    /**
     * The same list object the adapter was given, so rows added here reach the list view once the
     * adapter is notified.
     */
    List<UplineModal> list_model = new ArrayList<>();
    UplineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upline_view);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        myToolbar.setTitle(R.string.PageTitle_UplineView);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter is attached before the request, so the list shows empty until the reply
        // arrives.
        adapter = new UplineAdapter(this, list_model);
        ((ListView) findViewById(R.id.listView_UplineView)).setAdapter(adapter);
        try {
            JSONObject data = new JSONObject();
            data.put("DeviceId", "" + Common.getPreferences(this, "device_id"));
            data.put("LoginSessionId", "" + Common.getPreferences(this, "LoginSessionId"));
            // Unlike Redeem_0 and WalletStatement, the session id here comes from the
            // LoginSessionId preference.
            data.put("key", "YOUR_API_KEY");
            // The reply is handled on the nested handler, which fills list_model.
            RestHttpClient.postJson(this, "UplineView", data.toString(), new UplineHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Rows after the header row: C1 level, C2 member id, C3 name, C4 mobile. */
    public class UplineHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            // Built by hand with the traditional theme, and made non-cancelable so the member
            // cannot dismiss it mid-request.
            progDialog = new ProgressDialog(UplineView.this, ProgressDialog.THEME_TRADITIONAL);
            progDialog.setCancelable(false);
            progDialog.setMessage("Wait...");
            progDialog.show();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            try {
                JSONObject json = new JSONObject(content);
                if (json.optBoolean("Success")) {
                    JSONArray Data = json.optJSONArray("Data");
                    // Starting at 1 means a Data array of 4 entries yields 3 rows.
                    for (int i = 1; i < Data.length(); i++) {
                        JSONObject obj = Data.optJSONObject(i);
                        UplineModal model = new UplineModal();
                        // Each column is trimmed, so surrounding spaces from the server do not
                        // show.
                        model.setTv1(obj.optString("C1").trim());
                        model.setTv2(obj.optString("C2").trim());
                        model.setTv3(obj.optString("C3").trim());
                        model.setTv4(obj.optString("C4").trim());
                        // Rows are appended, never cleared, so a second reply would add to the
                        // rows already shown.
                        list_model.add(model);
                    }
                    // A single notification after the loop redraws the list once instead of once
                    // per row.
                    adapter.notifyDataSetChanged();
                } else {
                    // optBoolean gives false when Success is missing, so such a reply lands here
                    // with the server's Message.
                    Common.showToast(UplineView.this, json.optString("Message"), Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after both success and failure, so the dialog always closes.
            progDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow takes the same exit path as the Back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish() to replace the default exit animation with these two.
        overridePendingTransition(R.anim.slide_to_bottam, R.anim.nathing);
    }
}
