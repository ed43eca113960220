/*
 * onCreate builds one DownlineAll request and posts it at once. The presence of the referid extra
 * alone decides whether it is a search. A search sends the intent's member id and phone plus the
 * OrderBy1, Short_by, Leval_by and country_by preferences as OrderBy, SortBy, Level and In;
 * otherwise every one of these goes out empty. DownlineHandler shows a wait dialog and turns each
 * Data row into a LeftRightTeamModel on the shared list, then refreshes the adapter; on failure it
 * toasts the server's Message.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.content.Intent;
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

/**
 * The member's whole downline, both sides (opened by SearchActivity). Apply hands over the search
 * fields as extras and the spinner choices as preferences; Cancel opens it with no extras, unfiltered.
 */
public class DownlineAll extends AppCompatActivity {

    private ProgressDialog progDialog;
    /**
     * Shared by the adapter and the handler; the handler only appends to it.
     */
    List<LeftRightTeamModel> list_model = new ArrayList<>();
    LeftRightTeamAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downline_all);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        myToolbar.setTitle(R.string.PageTitle_DownlineAll);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new LeftRightTeamAdapter(this, list_model);
        ((ListView) findViewById(R.id.listView_DownlineAll)).setAdapter(adapter);
        Intent in = getIntent();
        // userphone_number is read only when referid is present.
        boolean search = in.hasExtra("referid");
        try {
            JSONObject data = new JSONObject();
            data.put("DeviceId", "" + Common.getPreferences(this, "device_id"));
            data.put("LoginSessionId", "" + Common.getPreferences(this, "LoginSessionId"));
            data.put("key", "YOUR_API_KEY");
            data.put("MemberId", search ? in.getStringExtra("referid") : "");
            data.put("PhoneNumber", search ? in.getStringExtra("userphone_number") : "");
            // The spinner choices come from preferences, not extras; an unset one is sent as "",
            // since getPreferences never returns null.
            data.put("OrderBy", search ? Common.getPreferences(this, "OrderBy1") : "");
            data.put("SortBy", search ? Common.getPreferences(this, "Short_by") : "");
            data.put("Level", search ? Common.getPreferences(this, "Leval_by") : "");
            data.put("In", search ? Common.getPreferences(this, "country_by") : "");
            RestHttpClient.postJson(this, "DownlineAll", data.toString(), new DownlineHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The rows of member_dynamicdownline_report_v2, read as LeftRightTeam reads them. */
    public class DownlineHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            // A new dialog for each request; onFinish dismisses the one created last.
            progDialog = new ProgressDialog(DownlineAll.this, ProgressDialog.THEME_TRADITIONAL);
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
                    // Index 0 is never read; rows start at index 1, so a Data array holding one
                    // row adds nothing.
                    for (int i = 1; i < Data.length(); i++) {
                        JSONObject obj = Data.optJSONObject(i);
                        LeftRightTeamModel model = new LeftRightTeamModel();
                        // Columns map C2 to C8 onto tv1 to tv7, C10 onto tv8, C9 onto tv9 and C11
                        // to C13 onto tv10 to tv12; every value but C9 is trimmed.
                        model.setTv1(obj.optString("C2").trim());
                        model.setTv2(obj.optString("C3").trim());
                        model.setTv3(obj.optString("C4").trim());
                        model.setTv4(obj.optString("C5").trim());
                        model.setTv5(obj.optString("C6").trim());
                        model.setTv6(obj.optString("C7").trim());
                        model.setTv7(obj.optString("C8").trim());
                        model.setTv8(obj.optString("C10").trim());
                        model.setTv9(obj.optString("C9"));
                        model.setTv10(obj.optString("C11").trim());
                        model.setTv11(obj.optString("C12").trim());
                        model.setTv12(obj.optString("C13").trim());
                        list_model.add(model);
                    }
                    // One refresh after the whole loop rather than one per row.
                    adapter.notifyDataSetChanged();
                } else {
                    Common.showToast(DownlineAll.this, json.optString("Message"), Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // onFinish follows both success and failure, so the dialog closes either way.
            progDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow uses the back behaviour, slide animation included.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish to replace the default closing animation.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
