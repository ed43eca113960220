/*
 * Shows a level income report in a grid of text views that the layout already contains. onCreate
 * tints the status bar, sets the layout and wires the toolbar, then getData posts the stored
 * device id and session id as JSON to the "LevelIncomeReport" call. The callWebApi handler shows
 * the shared progress dialog on start, fills header and value views from the reply's Data rows,
 * toasts when the reply is unsuccessful or cannot be parsed, and dismisses the dialog on finish.
 * setContentView must run before getData, since the handler finds its views with findViewById.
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

public class LevelIncome extends ActionBarActivity {
    WebView webView;
    /**
     * Created on the first showProgDialog call and reused after that; dismissProgDialog checks it
     * for null, so it may be called before any request starts.
     */
    private ProgressDialog progDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21 and only takes effect when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is cleared, so the
        // flag calls come first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Drop the translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Let the window draw the system bar backgrounds itself
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }
        setContentView(R.layout.level_income);
        initLayout();
        getData();
    }
    public void getData()
    {
        // Login writes both preferences after a successful sign-in.
        String DeviceId= Common.getPreferences(LevelIncome.this,"device_id");
        String sessid=Common.getPreferences(LevelIncome.this,"sessid");
        JSONObject data = new JSONObject();
        RequestParams param = new RequestParams();
        try {
            // The "" prefix turns a null preference into the text "null", so the key is still
            // sent; org.json would drop a key put with a null value.
            data.put("DeviceId", ""+DeviceId);
            data.put("LoginSessionId", ""+sessid);
            data.put("key", "YOUR_API_KEY");
            Log.i("LevelIncomeReport",data.toString());
            // The call is asynchronous and nothing here waits for the reply; an exception while
            // building the JSON is only printed.
            RestHttpClient.postJson(LevelIncome.this,"LevelIncomeReport",data.toString(),new callWebApi());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void showProgDialog() {
        // Not cancelable, so the back key cannot remove the spinner; it stays until onFinish
        // dismisses it.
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
        if (progDialog != null) {
            if (progDialog.isShowing()) {
                progDialog.dismiss();
            }
        }
    }

    public class callWebApi extends AsyncHttpResponseHandler{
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
            Log.i("LevelIncomeReportR", ""+s);
            try{
                JSONObject json = new JSONObject(s);
                // optJSONArray gives null when "Data" is missing, and Data.length() then throws
                // into the outer catch. optBoolean gives false and optString gives "" for missing
                // keys.
                JSONArray Data = json.optJSONArray("Data");
                result = json.optBoolean("Success");
                Message = json.optString("Message");
                // When Success is false, the server's Message is toasted and no view changes.
                if (result) {
                    Log.i("about_us", "" + s);
                    // An empty Data array leaves the layout unchanged.
                    if(Data.length()==0)
                    {

                    }
                    else {
                        Log.i("about_us", "" + s);
                        JSONObject obj = Data.optJSONObject(0);
                        int objlen = obj.length();
                        Log.i("objLength", "" + String.valueOf(objlen));
                        // Row 0 fills LevelIncome_tvHeader1..N, later rows fill LevelIncome_tv1..N from keys C1..CN
                        for (int rowIndex = 0; rowIndex < Data.length(); rowIndex++) {
                            obj = Data.optJSONObject(rowIndex);
                            int obj_length = obj.length();
                            Log.i("objLength1", "" + String.valueOf(obj_length));
                            if(rowIndex==0)
                            {
                                // Columns run from 1 to the row's key count, and each reads key
                                // "C"+column, so {"C1":"Level","C2":"Amount"} puts "Level" in
                                // LevelIncome_tvHeader1 and "Amount" in LevelIncome_tvHeader2. If
                                // no view has that name, findViewById returns null and the next
                                // call throws into the outer catch.
                                for (int column = 1; column <= obj.length(); column++) {
                                    TextView tvHeader = null;
                                    tvHeader=(TextView)findViewById(getResources().getIdentifier("LevelIncome_tvHeader"+String.valueOf(column), "id", "com.bravalio"));
                                    // A missing key and an empty value both read as "", and either
                                    // one hides the view.
                                    if(obj.optString("C" + String.valueOf(column)).toString().equalsIgnoreCase(""))
                                    {
                                        tvHeader.setVisibility(View.GONE);
                                    }
                                    else {
                                        tvHeader.setText(""+obj.optString("C" + String.valueOf(column)));
                                        try{
                                            // The parent and grandparent are made visible as well,
                                            // so containers that are hidden in the layout appear
                                            // once they hold text. An ancestor that is not a View
                                            // throws ClassCastException, and that case is ignored.
                                            ViewParent vp = tvHeader.getParent();
                                            ViewParent vp_ = vp.getParent();
                                            View v = (View)vp;
                                            View v_ = (View)vp_;
                                            v.setVisibility(View.VISIBLE);
                                            v_.setVisibility(View.VISIBLE);
                                        }
                                        catch (ClassCastException e){

                                        }
                                    }

                                }
                            }
                            else {
                                // Every later row writes the same LevelIncome_tv views, so with
                                // rows for levels 1 and 2 the views end up showing level 2's
                                // values.
                                for (int column = 1; column <= obj.length(); column++) {
                                    TextView tvHeader = null;
                                    tvHeader=(TextView)findViewById(getResources().getIdentifier("LevelIncome_tv"+String.valueOf(column), "id", "com.bravalio"));
                                    if(obj.optString("C" + String.valueOf(column)).toString().equalsIgnoreCase(""))
                                    {
                                        // Hiding an empty value leaves its parent's visibility as
                                        // it is.
                                        tvHeader.setVisibility(View.GONE);
                                        Log.i("Parent", "" + tvHeader.getParent().toString());
                                    }
                                    else {
                                        tvHeader.setText(""+obj.optString("C" + String.valueOf(column)));
                                        Log.i("tvHeader1", "" + tvHeader.getText());
                                        try{
                                            ViewParent vp = tvHeader.getParent();
                                            ViewParent vp_ = vp.getParent();
                                            View v = (View)vp;
                                            View v_ = (View)vp_;
                                            v.setVisibility(View.VISIBLE);
                                            v_.setVisibility(View.VISIBLE);
                                        }
                                        catch (ClassCastException e){

                                        }
                                    }
                                }
                                Log.i("objLength", "" + String.valueOf(obj_length));
                            }
                        }
                    }
                }
                else {
                    Common.showToast(LevelIncome.this,Message,Toast.LENGTH_LONG);
                }
            }
            catch(Exception ex)
            {
                // Any exception stops the update partway through; views already changed keep their
                // new state, and the generic toast is shown.
                ex.printStackTrace();
                Common.showToast(LevelIncome.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
            }
        }
        /**
         * A failed request is toasted; onFinish still removes the spinner.
         */
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(LevelIncome.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
        }
        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
    }
    /**
     * Must run after setContentView so the toolbar exists; setSupportActionBar must come before
     * getSupportActionBar, or that call returns null.
     */
    public void initLayout() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        myToolbar.setTitle(R.string.PageTitle_LevelIncome);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed to get its slide animation. action_exit finishes
        // and then ends the whole process with System.exit(0). result stays true for both handled
        // items.
        boolean result = true;
        int id = item.getItemId();
        switch (item.getItemId()){
            case android.R.id.home:
                LevelIncome.this.onBackPressed();
                break;
            case R.id.action_exit:
                this.finish();
                System.exit(0);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    /**
     * overridePendingTransition follows finish so that the slide replaces the default close
     * transition.
     */
    public void onBackPressed() {
        LevelIncome.this.finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
    /**
     * Asks before finishing this screen; "No" only closes the dialog.
     */
    public void showMessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure,You wanted to Exit");
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        LevelIncome.this.finish();
                    }
                });

        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }


}
