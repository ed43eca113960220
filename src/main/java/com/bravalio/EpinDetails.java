/*
 * Lists e-pin codes from the "ViewECode" service in a ListView. onCreate inflates the layout, sets
 * the toolbar, and creates an empty list that it shares with a DownlineDirectAdapter before
 * sending the request. EpinDetailsHandler shows a spinner while the request runs. On success, it
 * skips the header row, maps four columns of each later row into a DownlineDirectModel, and
 * appends it to the shared list, notifying the adapter each time. A false Success flag shows the
 * server's message in a toast.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity listing e-pin details
 *
 */
public class EpinDetails extends ActionBarActivity {

    private ProgressDialog progDialog;

    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    private EditText et_memberid;
    private Button btn_submit;
    ListView listView;
    /**
     * The adapter holds the same list object as list_model, so appending to list_model and then
     * notifying the adapter updates the ListView.
     */
    DownlineDirectAdapter adapter;
    /**
     * This one field is reassigned for every parsed row; each list entry is a separate object.
     */
    DownlineDirectModel model;
    List<DownlineDirectModel> list_model;

    /**
     * Activity life cycle method
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }
        // The layout must be inflated before initLayout and the ListView lookup, because both find
        // views by id.
        setContentView(R.layout.epin_details);

        initLayout();

        listView = (ListView) findViewById(R.id.listView_EpinDetails);

        // The list and adapter are set up before the request, because the handler appends to
        // list_model and notifies adapter.
        list_model = new ArrayList<>();

        adapter = new DownlineDirectAdapter(EpinDetails.this, list_model);

        listView.setAdapter(adapter);

        getEpinDetails();

    }

    /**
     * called for getting data from service
     */
    public void getEpinDetails() {

        String deviceId = Common.getPreferences(EpinDetails.this, "device_id");
        // The session id is read from the "sessid" preference key, and a null becomes the text
        // "null" through the "" + prefix.
        String sessionId = Common.getPreferences(EpinDetails.this, "sessid");

        JSONObject obj_data = new JSONObject();
        RequestParams params = new RequestParams();
        try {
            // Both date bounds are sent as empty strings and Side as "All" on every call; nothing
            // on this screen changes them.
            obj_data.put("FromDate", "");
            obj_data.put("ToDate", "");
            obj_data.put("DeviceId", "" + deviceId);
            obj_data.put("LoginSessionId", "" + sessionId);
            obj_data.put("key", "YOUR_API_KEY");
            obj_data.put("Side", "All");
            // The reply is handled by EpinDetailsHandler, whose onStart and onFinish show and
            // hide the spinner around the request.
            RestHttpClient.postJson(EpinDetails.this, "ViewECode", obj_data.toString(), new EpinDetailsHandler());

        } catch (Exception e) {
            // Exceptions while the body is built or sent are only printed, and the list stays as
            // it was.
            e.printStackTrace();
        }
    }

    /**
     * Response handler. result and Message keep the values from the latest reply.
     */
    public class EpinDetailsHandler extends AsyncHttpResponseHandler {

        boolean result;
        String Message;

        @Override
        public void onStart() {
            super.onStart();
            showProgDialog();
        }

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);

            Log.i("LeftRightTeam", "" + s);

            try {
                JSONObject json = new JSONObject(s);

                // A missing "Data" array gives null, and Data.length() then throws into the outer
                // catch, so no rows are added.
                JSONArray Data = json.optJSONArray("Data");
                result = json.optBoolean("Success");
                JSONObject obj = null;
                Message = json.optString("Message");
                if (result) {
                    if (Data.length() != 0) {
                        obj = Data.optJSONObject(0);
                        String[] coloumn = new String[obj.length()];

                        // first row is the header row, so rows start at 1
                        for (int i = 1; i < Data.length(); i++) {
                            // With three Data rows (one header and two values), the loop runs for
                            // i = 1 and i = 2 and adds two models. C1 goes to tv11, C5 to tv12, C6
                            // to tv21 and C3 to tv22. Missing columns become "" through optString,
                            // and all values are trimmed. A non-object element gives null and
                            // throws into the outer catch, which stops the loop but keeps the rows
                            // already added.
                            obj = Data.optJSONObject(i);
                            model = new DownlineDirectModel();
                            model.setTv11(obj.optString("C1").trim());
                            model.setTv12(obj.optString("C5").trim());
                            model.setTv21(obj.optString("C6").trim());
                            model.setTv22(obj.optString("C3").trim());
                            // Rows are appended and the list is never cleared here, so each call
                            // to getEpinDetails adds its rows after any already present.
                            list_model.add(model);
                            // The adapter is notified after each row, so rows appended before a
                            // later failure stay visible.
                            adapter.notifyDataSetChanged();

                        }
                    }
                } else {
                    // When Success is false, the server's Message is shown as a toast and the list
                    // is left untouched.
                    Common.showToast(EpinDetails.this, Message, Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            // Transport or HTTP failures show a fixed toast, and onFinish then hides the spinner.
            Common.showToast(EpinDetails.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // onFinish runs after success or failure, closing the spinner opened in onStart.
            dismissProgDialog();
        }
    }

    /**
     * called for show progress dialog
     */
    public void showProgDialog() {

        // The dialog is created once on first use and reused, it can't be cancelled by the user,
        // and isShowing prevents a second show.
        if (progDialog == null) {
            progDialog = new ProgressDialog(EpinDetails.this,
                    ProgressDialog.THEME_TRADITIONAL);
            progDialog.setCancelable(false);
            progDialog.setMessage("Wait...");
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setProgress(0);
        }
        if (!progDialog.isShowing()) {
            progDialog.show();
        }
    }

    /**
     * called for dismiss progress dialog
     */
    public void dismissProgDialog() {

        // The null check covers a dismiss that comes before any dialog was created.
        if (progDialog != null) {
            if (progDialog.isShowing()) {
                progDialog.dismiss();
            }
        }
    }

    /**
     * Shows mes with one OK button. Pressing it moves focus to the member id field and asks for
     * the soft keyboard with SHOW_IMPLICIT, which may leave the keyboard hidden.
     */
    public void showOKMessage(String mes) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EpinDetails.this);
        alertDialogBuilder.setMessage(mes);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        et_memberid.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et_memberid, InputMethodManager.SHOW_IMPLICIT);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * initialize the toolbar
     */
    public void initLayout() {

        // The toolbar id must exist in epin_details. Once it is set as the action bar, the up
        // arrow can be enabled on it.
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        myToolbar.setTitle(R.string.PageTitle_EpinDetails);
        setSupportActionBar(myToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onSuper = true;
        int i = item.getItemId();

        // Exit finishes and ends the process, home finishes with a slide animation, and other
        // items go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_exit:
                finish();
                System.exit(0);
                break;
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            default:
                onSuper = super.onOptionsItemSelected(item);
                break;
        }
        return onSuper;
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the home arrow, closing with the same slide animation.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
