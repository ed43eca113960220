/*
 * Fetches an income summary from the "all_income_dtl" service and writes it into TextViews that
 * already exist in the layout. onCreate sets the status bar and toolbar, then getData posts a JSON
 * body built from stored device and session ids. The callWebApi handler shows a spinner when the
 * request starts and hides it when the request finishes. On success, it fills numbered header
 * views from the first Data row and numbered value views from the later rows, finding each view by
 * its resource name. A false Success flag shows the server's message in a toast.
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

public class EarningsSummary extends ActionBarActivity {

    WebView webView;
    private ProgressDialog progDialog;

    /**
     * Activity life cycle
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colouring the status bar needs API 21 (Lollipop) or later, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }

        // The layout must be inflated before initLayout, which looks up the toolbar by id, and
        // before the response handler looks up its TextViews.
        setContentView(R.layout.earnings_summary);

        initLayout();

        getData();
    }

    /**
     * called for getting data from service
     */
    public void getData() {

        // The "" + concatenation below turns a null preference into the text "null" instead of
        // throwing.
        String deviceId = Common.getPreferences(EarningsSummary.this, "device_id");
        String sessionId = Common.getPreferences(EarningsSummary.this, "LoginSessionId");


        JSONObject obj_data = new JSONObject();
        RequestParams params = new RequestParams();
        try {
            obj_data.put("DeviceId", "" + deviceId);
            obj_data.put("LoginSessionId", "" + sessionId);
            obj_data.put("key", "YOUR_API_KEY");
            // Any exception while the body is built or sent is only printed, so the screen stays
            // empty and shows no message.
            RestHttpClient.postJson(EarningsSummary.this, "all_income_dtl", obj_data.toString(), new callWebApi());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply. The result and Message fields keep the values from the most recent
     * response.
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
            Log.i("EarningsSummaryR", "" + s);

            try {
                // Malformed JSON throws into the catch at the end of this method, which only
                // prints it; onFinish still dismisses the spinner.
                JSONObject json = new JSONObject(s);

                // optJSONArray gives null when "Data" is absent, and Data.length() below then
                // throws into the outer catch, so nothing is displayed.
                JSONArray Data = json.optJSONArray("Data");
                // optBoolean yields false when "Success" is missing, so such a reply takes the
                // toast branch.
                result = json.optBoolean("Success");
                JSONObject obj = null;
                Message = json.optString("Message");
                if (result) {

                    TextView tvHeader;
                    Log.i("about_us", "" + s);
                    if (Data.length() != 0) {
                        Log.i("about_us", "" + s);

                        obj = Data.optJSONObject(0);
                        String strnewString = (String.valueOf(obj.length()));
                        Log.i("objLength", "" + strnewString);

                        for (int i = 0; i < Data.length(); i++) {
                            obj = Data.optJSONObject(i);

                            String strnewString1 = (String.valueOf(obj.length()));

                            Log.i("objLength", "" + strnewString1);

                            // first row holds the column headers, later rows the values
                            if (i == 0) {

                                // Column keys are read as C1 to Cn, where n is the row's key
                                // count. For example, {"C1":"Date","C2":"Amount"} has length 2 and
                                // fills tvHeader1 and tvHeader2. A key count with no matching view
                                // name makes getIdentifier return 0 and findViewById return null.
                                // The call on that null then throws into the outer catch, ending
                                // the whole update.
                                for (int col = 1; col <= obj.length(); col++) {
                                    // The view id is resolved at runtime from the name
                                    // "EarningsSummary_tvHeader" plus the column number, in
                                    // package com.bravalio.
                                    tvHeader = (TextView) findViewById(getResources().getIdentifier("EarningsSummary_tvHeader" + String.valueOf(col), "id", "com.bravalio"));

                                    // optString returns "" for a missing key, so a missing column
                                    // and an empty column both hide their TextView.
                                    if (obj.optString("C" + String.valueOf(col)).toString().equalsIgnoreCase("")) {
                                        tvHeader.setVisibility(View.GONE);
                                    } else {
                                        {
                                            tvHeader.setText("" + obj.optString("C" + String.valueOf(col)));
                                            try {
                                                // The TextView's parent and grandparent are made
                                                // visible, so the enclosing containers appear once
                                                // one of their columns has text. If either ancestor
                                                // is not a View, the cast fails and is ignored, and
                                                // visibility stays as it was.
                                                ViewParent parent = tvHeader.getParent();
                                                ViewParent parent1 = parent.getParent();

                                                View parentcolumns = (View) parent;
                                                View parentMainRow = (View) parent1;

                                                parentcolumns.setVisibility(View.VISIBLE);
                                                parentMainRow.setVisibility(View.VISIBLE);

                                            } catch (ClassCastException e) {

                                            }
                                        }
                                    }

                                }
                            } else {
                                // Every value row writes to the same EarningsSummary_tv1..n views.
                                // If Data has rows 1 and 2, row 2's text replaces row 1's, so the
                                // last row is what remains on screen.
                                for (int col = 1; col <= obj.length(); col++) {
                                    tvHeader = (TextView) findViewById(getResources().getIdentifier("EarningsSummary_tv" + String.valueOf(col), "id", "com.bravalio"));

                                    if (obj.optString("C" + String.valueOf(col)).toString().equalsIgnoreCase("")) {
                                        tvHeader.setVisibility(View.GONE);

                                        Log.i("Parent", tvHeader.getParent().toString());
                                    } else {
                                        {
                                            tvHeader.setText("" + obj.optString("C" + String.valueOf(col)));
                                            Log.i("tvHeader", "" + tvHeader.getText());


                                            try {
                                                ViewParent parent = tvHeader.getParent();
                                                ViewParent parent1 = parent.getParent();

                                                View parentcolumns = (View) parent;
                                                View parentMainRow = (View) parent1;

                                                parentcolumns.setVisibility(View.VISIBLE);
                                                parentMainRow.setVisibility(View.VISIBLE);

                                            } catch (ClassCastException e) {

                                            }
                                        }
                                    }
                                }
                                strnewString1 = (String.valueOf(obj.length()));
                                Log.i("objLength", "" + strnewString1);
                            }
                        }

                    }

                } else {
                    // When Success is false, the server's Message is shown as is, and the layout
                    // keeps its inflated state.
                    Common.showToast(EarningsSummary.this, Message, Toast.LENGTH_LONG);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Transport or HTTP failures show a fixed toast; onFinish still runs afterwards and hides
         * the spinner.
         */
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(EarningsSummary.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);

        }

        /**
         * onFinish follows both success and failure, so the spinner shown in onStart is always
         * closed here.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
    }

    /**
     * called for showing progress dialog
     */
    public void showProgDialog() {

        // The dialog is created once on first use and reused for later requests. It can't be
        // cancelled, so it stays up until dismissProgDialog runs. The isShowing check stops a
        // second show call while it is already visible.
        if (progDialog == null) {
            progDialog = new ProgressDialog(EarningsSummary.this,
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
     * called for dismissing progress dialog
     */
    public void dismissProgDialog() {

        // The null check covers a dismiss that arrives before any dialog was created.
        if (progDialog != null) {
            if (progDialog.isShowing()) {
                progDialog.dismiss();
            }
        }
    }

    /**
     * Initialize layout
     */
    public void initLayout() {

        // The toolbar must be in the inflated layout. Once it is set as the support action bar,
        // getSupportActionBar returns it, so the up-arrow call has a bar to act on.
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        myToolbar.setTitle(R.string.PageTitle_EarningsSummary);
        setSupportActionBar(myToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean onSuper = true;
        int i = item.getItemId();
        // Exit finishes this screen and then ends the whole process with System.exit(0). Home
        // closes with a slide animation. Any other item is passed to the superclass, whose return
        // value is kept.
        switch (item.getItemId()) {
            case R.id.action_exit:
                finish();
                System.exit(0);
                break;
            case android.R.id.home:
                finish();
                // Calling overridePendingTransition right after finish applies these animations to
                // this screen's closing.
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
        // Back works like the home arrow: it finishes with the same slide animation instead of the
        // default transition.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }




    /* ------------------ Exit Application -----------------*/

    public void showMessage(){
        // Asks for confirmation. "yes" finishes only this activity, not the process, and "No" just
        // closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure,You wanted to Exit");
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        EarningsSummary.this.finish();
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
