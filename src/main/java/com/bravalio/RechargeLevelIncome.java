/*
 * Fetches a recharge level income table for the session stored in preferences and writes it into
 * TextViews already declared in the layout. getData posts the device id, session id and key to the
 * RechargeLevelIncome endpoint, and callWebApi reads the reply's Data array. Row 0 supplies the
 * column headers and later rows supply the cell values. Each column is a key C1, C2, … whose view
 * is looked up by a name built from the same number. A lazily built progress dialog covers the
 * request from start to finish.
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
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeLevelIncome extends ActionBarActivity {

    WebView webView;
    /**
     * Built on the first showProgDialog call and reused for any later request.
     */
    private ProgressDialog progDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w=getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }
        // Inflating first lets initLayout find the toolbar; getData then runs asynchronously, so
        // the table is filled only after the reply arrives.
        setContentView(R.layout.recharge_level_income);
        initLayout();
        getData();
    }

    /**
     * Sends only the credentials and key; "" + a missing (null) preference sends the text "null".
     */
    public void getData() {

        String DeviceId = Common.getPreferences(RechargeLevelIncome.this,"device_id");
        String LoginSessionId = Common.getPreferences(RechargeLevelIncome.this,"sessid");

        JSONObject data = new JSONObject();
        RequestParams param=new RequestParams();

        try {
            data.put("DeviceId",""+DeviceId);
            data.put("LoginSessionId",""+LoginSessionId);
            data.put("key","YOUR_API_KEY");
            RestHttpClient.postJson(RechargeLevelIncome.this,"RechargeLevelIncome",data.toString(),new callWebApi());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Response handler for the table request; it shows the dialog in onStart and always hides it
     * in onFinish, after either success or failure.
     */
    public class callWebApi extends AsyncHttpResponseHandler {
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
            Log.i("RechargeLevelIncomeR", "" + s);
            try {
                JSONObject json = new JSONObject(s);
                JSONArray Data = json.optJSONArray("Data");
                result = json.optBoolean("Success");
                Message = json.optString("Message");

                if (result) {
                    Log.i("about_us", ""+s);
                    // An empty Data array leaves the layout exactly as inflated.
                    if (Data.length() != 0) {
                        Log.i("about_us", ""+s);
                        JSONObject obj = Data.optJSONObject(0);
                        Log.i("objLength",""+String.valueOf(obj.length()));
                        // The loop covers every row; row 0 goes to the header branch and every
                        // later row goes to the data-cell branch.
                        for (int j = 0; j < Data.length(); j++) {
                            obj =  Data.optJSONObject(j);
                            Log.i("objLength1",""+String.valueOf(obj.length()));

                            // The first row fills the header cells, the rest fill the data cells
                            if(j==0){
                                TextView tvHeader=null;
                                // The column count is the number of keys in the row, and keys are
                                // expected to be C1…Cn. For example, {"C1":"Level","C2":"Amount"}
                                // gives i = 1 and 2, reading C1 and C2 into
                                // RechargeLevelIncome_tvHeader1 and _tvHeader2.
                                for(int i = 1;i<= obj.length(); i++) {
                                    // Resolves the view id at runtime from its resource name in
                                    // the app package; getIdentifier returns 0 when no id has that
                                    // name.
                                    tvHeader = (TextView) findViewById(getResources().getIdentifier("RechargeLevelIncome_tvHeader" + String.valueOf(i),"id","com.bravalio"));
                                    // optString returns "" for an absent key, so a missing or
                                    // empty column hides its header cell.
                                    if (obj.optString("C" + String.valueOf(i)).toString().equalsIgnoreCase("")) {
                                        tvHeader.setVisibility(View.GONE);
                                    } else {
                                        tvHeader.setText("" + obj.optString("C" + String.valueOf(i)));
                                        try {
                                            // Makes the cell's parent and grandparent visible once
                                            // it has text. A parent that is not a View throws
                                            // ClassCastException, which is ignored, and the text
                                            // stays set.
                                            ViewParent pa = tvHeader.getParent();
                                            ViewParent pa_ = pa.getParent();
                                            ((View) pa).setVisibility(View.VISIBLE);
                                            ((View) pa_).setVisibility(View.VISIBLE);
                                        }catch (ClassCastException e) {
                                        }
                                    }
                                }
                            }else {
                                TextView tvHeader=null;
                                for (int i = 1; i <= obj.length() ;i++) {
                                    // Every row after the first writes into the same tv1…tvN
                                    // cells, so the values left on screen are those of the last
                                    // row.
                                    tvHeader = (TextView) findViewById(getResources().getIdentifier("RechargeLevelIncome_tv" + String.valueOf(i), "id", "com.bravalio"));
                                    if (obj.optString("C" + String.valueOf(i)).toString().equalsIgnoreCase("")) {
                                        // A cell with no value is hidden, while its parent
                                        // containers are left as they are.
                                        tvHeader.setVisibility(View.GONE);
                                        Log.i("Parent",tvHeader.getParent().toString());
                                    } else {
                                        tvHeader.setText("" + obj.optString("C" + String.valueOf(i)));
                                        Log.i("tvHeader1",""+tvHeader.getText());
                                        try {
                                            ViewParent pa = tvHeader.getParent();
                                            ViewParent pa_ = pa.getParent();

                                            ((View) pa).setVisibility(View.VISIBLE);
                                            ((View) pa_).setVisibility(View.VISIBLE);
                                        }catch (ClassCastException e) {
                                        }
                                    }
                                }
                                Log.i("objLength",""+String.valueOf(obj.length()));
                            }

                        }
                    }
                } else {
                    // Success false shows the server's Message as a long toast instead of a
                    // dialog.
                    Common.showToast(RechargeLevelIncome.this,Message,Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            // Transport failures only toast; the progress dialog is still hidden by onFinish.
            Common.showToast(RechargeLevelIncome.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
    }

    /**
     * Non-cancelable, so the dialog stays up until onFinish. The isShowing check prevents a
     * duplicate show call.
     */
    public void showProgDialog() {
        if (progDialog == null) {
            progDialog = new ProgressDialog(RechargeLevelIncome.this, ProgressDialog.THEME_TRADITIONAL);
            progDialog.setCancelable(false);
            progDialog.setMessage("Wait...");
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setProgress(0);
        }
        if (!progDialog.isShowing())
            progDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void dismissProgDialog() {
        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();
    }

    /**
     * The up arrow enabled here is reported as android.R.id.home in onOptionsItemSelected.
     */
    public void initLayout(){
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        myToolbar.setTitle(R.string.PageTitle_RLevelIncome);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (item.getItemId()) {

            // Closes this screen and then terminates the whole app process with System.exit(0).
            case R.id.action_exit:
                finish();
                System.exit(0);
                return true;
            // Up and back both finish with the same slide-out animation.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Exit confirmation: "yes" finishes this activity only; "No" just closes the dialog.
     */
    public void showMessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure,You wanted to Exit");

        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });

        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
