/*
 * Shows a list of questions and answers fetched once from the server's FAQ endpoint when the
 * screen opens. onCreate binds an empty list_model to a FaqAdapter, and then getFaq posts the
 * request. FaqHandler appends each returned pair to that same list and tells the adapter to
 * redraw. A progress dialog covers the request, and the toolbar, back and exit behaviour match
 * EpinGenerate's.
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
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Faq extends ActionBarActivity {
    FaqAdapter adapter;
    FaqModel model;
    /**
     * Owned by this activity but read by the adapter, which holds the same list object. Every add
     * here must be followed by notifyDataSetChanged for the rows to update.
     */
    List<FaqModel> list_model;
    ListView listView;
    private ProgressDialog progDialog;
    /**
     * Sent as the "key" field of the FAQ request.
     */
    String key="YOUR_FAQ_API_KEY";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }
        setContentView(R.layout.business_tools);
        initLayout();
        listView=(ListView) findViewById(R.id.listView_task);
        list_model=new ArrayList<>();
        adapter=new FaqAdapter(this,list_model);
        // The adapter is attached while the list is still empty, so no rows show until the reply
        // arrives.
        listView.setAdapter(adapter);
        getFaq();
    }
    public void getFaq()
    {
        String deviceId = Common.getPreferences(this, "device_id");
        // The session id is read from the "sessid" preference.
        String sessionId=Common.getPreferences(this, "sessid");
        JSONObject data = new JSONObject();
        RequestParams params = new RequestParams();
        try {
            data.put("DeviceId", "" + deviceId);
            data.put("LoginSessionId", "" + sessionId);
            data.put("key", "" + key);
            Log.i("Login", data.toString());
            RestHttpClient.postJson(Faq.this, "FAQ", data.toString(), new FaqHandler());
        }catch (Exception e){
            e.printStackTrace();}
    }
    /**
     * Response handler for the FAQ request. onStart shows the activity's progress dialog and
     * onFinish hides it.
     */
    public class FaqHandler extends AsyncHttpResponseHandler {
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
            Log.i("Faq", "" + s);
            try{
                JSONObject json = new JSONObject(s);
                // Data is parsed before Success is checked, but it is used only when Success is
                // true.
                JSONArray Data = json.optJSONArray("Data");
                result = json.optBoolean("Success");
                Message = json.optString("Message");
                if (result){
                    if (Data.length() != 0){
                        // Each element becomes one FaqModel; for example,
                        // {"Question":"Q1","Answer":"A1"} adds a row Q1 with the answer A1. A
                        // missing field gives an empty string through optString. The adapter is
                        // notified after every add, not once at the end.
                        for (int i = 0; i < Data.length(); i++){
                            JSONObject obj = Data.optJSONObject(i);
                            model=new FaqModel();
                            model.setQuestion(obj.optString("Question"));
                            model.setAnswer(obj.optString("Answer"));
                            list_model.add(model);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else {
                    // When Success is false, the server's Message is toasted and the list is left
                    // as it was.
                    Common.showToast(Faq.this, Message, Toast.LENGTH_LONG);
                }
            }catch(Exception e){
                e.printStackTrace();}
        }
        /**
         * A failure is toasted and the list stays empty; onFinish still hides the progress
         * dialog.
         */
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(Faq.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
        }
        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
    }
    /**
     * Creates a single non-cancelable spinner dialog on first use, and shows it only if it is not
     * already visible.
     */
    public void showProgDialog() {
        if (progDialog == null) {
            progDialog = new ProgressDialog(Faq.this, android.app.AlertDialog.THEME_TRADITIONAL);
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
     * Does nothing if no dialog was created or it is already hidden.
     */
    public void dismissProgDialog() {
        if (progDialog != null) {
            if (progDialog.isShowing()) {
                progDialog.dismiss();

            }
        }
    }
    public void initLayout(){
        Toolbar myToolbar = (Toolbar)findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Home closes the screen with the slide transition. action_exit calls finish and then ends the
     * process with System.exit(0).
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;
        int id = item.getItemId();
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            case R.id.action_exit:
                this.finish();
                System.exit(0);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
    /**
     * Asks for confirmation before leaving. "yes" finishes the activity, and "No" just closes the
     * dialog.
     */
    public void showMessage(){
        AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(Faq.this);
        alertDialogBuilder.setMessage("Are you sure,You wanted to Exit");
        alertDialogBuilder.setPositiveButton("yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                Faq.this.finish();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
