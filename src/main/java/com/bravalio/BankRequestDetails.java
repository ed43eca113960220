/*
 * Lists the user's bank withdrawal requests. On creation the activity binds an empty list to the
 * ListView through BankRequestDetailsAdapter, then posts the device_id and LoginSessionId
 * preferences with a key field to BankRequestDetail. loadDataFromApi turns each data row of the
 * returned Data array into a BankRequestDetailsModel and appends it to the same list the adapter
 * holds, refreshing the view. Meanwhile the activity's progDialog is shown from onStart to
 * onFinish.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankRequestDetails extends ActionBarActivity{
    ListView listView;
    BankRequestDetailsAdapter adapter;
    private ProgressDialog progDialog;
    /**
     * Shared with the adapter by reference, so rows added here appear once notifyDataSetChanged
     * runs.
     */
    List<BankRequestDetailsModel> list_model;
    /**
     * Holds the row being built; each loop pass replaces it with a new object.
     */
    BankRequestDetailsModel model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }
        setContentView(R.layout.bank_request_details);
        initLayout();

        listView=(ListView)findViewById(R.id.listView_BankRequestDetails);
        list_model = new ArrayList<BankRequestDetailsModel>();
        adapter = new BankRequestDetailsAdapter(this,list_model);
        listView.setAdapter(adapter);
        loadData();
    }

    public void loadData(){
        JSONObject data = new JSONObject();
        RequestParams param = new RequestParams();
        try {
            String sessionId = Common.getPreferences(this, "LoginSessionId");
            String deviceId = Common.getPreferences(this, "device_id");


            data.put("DeviceId", "" + deviceId);
            data.put("LoginSessionId", "" + sessionId);
            data.put("key", "YOUR_API_KEY");


            Log.i("BankRequestDetail", "DeviceId: " + deviceId);

            // The body goes to BankRequestDetail, and loadDataFromApi fills the list from the
            // answer.
            RestHttpClient.postJson(BankRequestDetails.this, "BankRequestDetail", data.toString(), new loadDataFromApi());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the BankRequestDetail response into list rows, or toasts Message when Success is
     * false.
     */
    public class loadDataFromApi extends AsyncHttpResponseHandler {
        boolean result;
        String Message;

        public void onStart() {
            super.onStart();
            showProgDialog();
        }


        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("BankRequestDetailR", s+"");

            try {

                JSONObject json = new JSONObject(s);
                // optJSONArray gives null when Data is missing or not an array; with Success true
                // that null fails at Data.length(), the exception is caught below, and the list
                // stays empty.
                JSONArray Data = json.optJSONArray("Data");

                result = json.optBoolean("Success");
                Message = json.optString("Message");
                JSONObject o;
                // Rows are read only when Success is true, and an empty Data array adds nothing.
                if (result) {
                    if(Data.length() != 0){
                        o = Data.optJSONObject(0);
                        String[] columnnames = new String[o.length()];
                        // row 0 holds the column names, data rows start at 1
                        for (int i = 1; i < Data.length(); i++) {
                            o = Data.optJSONObject(i);
                            model = new BankRequestDetailsModel();

                            // Columns map C4 to tv11, C1 to tv12, C3 to tv21 and C2 to tv22, each
                            // trimmed. For example, a Data array of three objects yields two rows,
                            // from indexes 1 and 2.
                            model.setTv11(o.optString("C4").toString().trim());
                            model.setTv12(o.optString("C1").toString().trim());
                            model.setTv21(o.optString("C3").toString().trim());
                            model.setTv22(o.optString("C2").toString().trim());

                            // Each row is appended and the view refreshed at once; an entry that
                            // is not an object leaves o null, throws on optString, and ends the
                            // loop with earlier rows kept.
                            list_model.add(model);
                            adapter.notifyDataSetChanged();
                        }

                    }

                } else {
                    // When Success is false the server's Message is shown as a toast rather than
                    // an alert.
                    Common.showToast(BankRequestDetails.this, Message, Toast.LENGTH_LONG);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A failure is toasted, and onFinish still closes the spinner.
         */
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(BankRequestDetails.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
        }

        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
    }

    /**
     * Builds a spinner on first use that cannot be cancelled and reuses it for later loads; the
     * isShowing check avoids a second show call.
     */
    public void showProgDialog() {
        if (progDialog == null) {
            progDialog = new ProgressDialog(this, ProgressDialog.THEME_TRADITIONAL);
            progDialog.setCancelable(false);
            progDialog.setMessage("Wait...");
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setProgress(0);

        }

        if (!progDialog.isShowing()) {
            progDialog.show();
        }
    }


    public void dismissProgDialog() {
        // Hides the spinner only if it exists and is visible.
        if (progDialog == null || !progDialog.isShowing()) {

        } else {
            progDialog.dismiss();
        }
    }
    /**
     * Sets up the toolbar with an up arrow that onOptionsItemSelected treats as android.R.id.home.
     */
    public void initLayout() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        myToolbar.setTitle(R.string.PageTitle_BankRequestDetails);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        int id = item.getItemId();
        switch (item.getItemId()) {
            case android.R.id.home:
                BankRequestDetails.this.finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;

            // Exit finishes the activity, then ends the app's process with System.exit(0).
            case R.id.action_exit:
                finish();
                System.exit(0);
                break;


            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;

    }

    @Override
    public void onBackPressed() {
        BankRequestDetails.this.finish();
        // The slide animation is applied right after finish so it covers this closing transition.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
