/*
 * Posts the device and session ids to GetWalletStatement. The nested handler shows a blocking
 * dialog while the request runs. On success it maps each returned entry into a TransationModel and
 * sets a new TransactionAdapter on the list view. A failed reply shows the server's message.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import common.RestHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** "Transactions": the member's wallet ledger, one row per entry with the balance after it. */
public class WalletStatement extends AppCompatActivity {

    /**
     * No adapter is set until a successful reply, so the list is empty before then.
     */
    private ListView listView;
    /**
     * Created in onStart and dismissed in onFinish of the handler, one per request.
     */
    private ProgressDialog progDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_statement);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        listView = (ListView) findViewById(R.id.WalletStatement_listView);
        JSONObject data = new JSONObject();
        try {
            // The "" + makes each value a string, so a null preference becomes the text null.
            data.put("DeviceId", "" + Common.getPreferences(this, "device_id"));
            data.put("LoginSessionId", "" + Common.getPreferences(this, "sessid"));
            data.put("key", "YOUR_API_KEY");
            // Sent once per onCreate, so the statement is fetched again whenever the activity is
            // recreated.
            RestHttpClient.postJson(this, "GetWalletStatement", data.toString(), new StatementHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class StatementHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            // Indeterminate and not cancelable, so the screen is blocked until the request ends.
            progDialog = ProgressDialog.show(WalletStatement.this, null, "Wait...", true, false);
        }

        @Override
        public void onFinish() {
            // onFinish follows success or failure, so the dialog always closes.
            progDialog.dismiss();
        }

        @Override
        public void onSuccess(String content) {
            try {
                JSONObject json = new JSONObject(content);
                // A missing Success counts as false and shows Message instead.
                if (json.optBoolean("Success")) {
                    JSONArray rows = json.optJSONArray("Data");
                    // A fresh list on each reply, so a repeated request replaces the rows rather
                    // than adding to them.
                    List<TransationModel> list = new ArrayList<>();
                    // Every entry is kept, including the one at index 0; UplineView, by contrast,
                    // skips its first entry.
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        TransationModel model = new TransationModel();
                        // Date, Remark, Amount and Balance go into tv1 to tv4 in that order; a
                        // missing key becomes an empty string.
                        model.setTv1(row.optString("Date"));
                        model.setTv2(row.optString("Remark"));
                        model.setTv3(row.optString("Amount"));
                        model.setTv4(row.optString("Balance"));
                        list.add(model);
                    }
                    // A new adapter is set each time instead of notifying an existing one.
                    listView.setAdapter(new TransactionAdapter(WalletStatement.this, list));
                } else {
                    Common.showToast(WalletStatement.this, json.optString("Message"), Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
