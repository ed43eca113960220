/*
 * Shows the logged-in member's team counts. On creation it sets up the toolbar, posts the stored
 * device id and login session id to GetProfile, and fills eleven label and value pairs from the
 * Data object of a successful reply. getDataFromWebApi handles the reply and shows a shared
 * progress dialog from onStart to onFinish. Leaving through the up arrow or the back key plays a
 * slide animation, while the exit menu item ends the whole process.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import org.json.JSONObject;

public class Team extends ActionBarActivity
{
    Button btnSubmit, btnChangePassword;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // Status bar colouring needs API 21 or newer; older devices keep the theme default.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }

        // initLayout and LoadProfile both look up views, so the layout is set first. getData comes
        // last, so the profile request starts only once the views exist.
        setContentView(R.layout.team);
        initLayout();
        getData();
    }

    /**
     * Reads device_id and sessid from preferences with no presence check. If either is null, the
     * string concatenation sends the text null.
     */
    public void getData()
    {
        String deviceId = Common.getPreferences(this, "device_id");
        String sessionId = Common.getPreferences(this, "sessid");

        JSONObject data = new JSONObject();
        RequestParams rp = new RequestParams();

        try
        {
            data.put("DeviceId", "" + deviceId);
            data.put("LoginSessionId", "" + sessionId);
            data.put("key", "YOUR_ACCESS_KEY");

            // getDataFromWebApi receives the reply and calls LoadProfile only when Success is
            // true.
            RestHttpClient.postJson(this, "GetProfile", data.toString(), new getDataFromWebApi());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each header text is set in code and each value comes from optString, so a key missing from
     * Data shows as an empty value instead of failing. With a null object it throws at the first
     * optString, after the first header is already set, and the caller's try block catches that.
     */
    public void LoadProfile(JSONObject jsonObject)
    {
        TextView profile_TotalLeftid_header = (TextView) findViewById(R.id.profile_TotalLeftid_header);
        profile_TotalLeftid_header.setText("Total Left Id " );
        TextView profile_TotalLeftid = (TextView) findViewById(R.id.profile_TotalLeftid);
        profile_TotalLeftid.setText(jsonObject.optString("TotalLeftId"));

        TextView profile_TotalRightid_header = (TextView) findViewById(R.id.profile_TotalRightid_header);
        profile_TotalRightid_header.setText("Total Right Id " );
        TextView profile_TotalRightid = (TextView) findViewById(R.id.profile_TotalRightid);
        profile_TotalRightid.setText(jsonObject.optString("TotalRightId"));

        TextView profile_LeftidAct_header = (TextView) findViewById(R.id.profile_LeftidAct_header);
        profile_LeftidAct_header.setText("Total Left Id Activated" );
        TextView profile_LeftidAct = (TextView) findViewById(R.id.profile_LeftidAct);
        profile_LeftidAct.setText(jsonObject.optString("TotalLeftIdActivated"));

        TextView profile_RightidAct_header = (TextView) findViewById(R.id.profile_RightidAct_header);
        profile_RightidAct_header.setText("Total Right Id Activated" );
        TextView profile_RightidAct = (TextView) findViewById(R.id.profile_RightidAct);
        profile_RightidAct.setText(jsonObject.optString("TotalRightIdActivated"));

        TextView profile_LeftidUp_header = (TextView) findViewById(R.id.profile_LeftidUp_header);
        profile_LeftidUp_header.setText("Total Left Id Upgraded" );
        TextView profile_LeftidUp = (TextView) findViewById(R.id.profile_LeftidUp);
        profile_LeftidUp.setText(jsonObject.optString("TotalLeftIdUpgraded"));

        TextView profile_RightidUp_header = (TextView) findViewById(R.id.profile_RightidUp_header);
        profile_RightidUp_header.setText("Total Right Id Upgraded" );
        TextView profile_RightidUp = (TextView) findViewById(R.id.profile_RightidUp);
        profile_RightidUp.setText(jsonObject.optString("TotalRightIdUpgraded"));

        // Total, left and right pending counts are separate server fields; nothing here adds left
        // and right to check them against the total.
        TextView profile_Totalpanding_header = (TextView) findViewById(R.id.profile_Totalpanding_header);
        profile_Totalpanding_header.setText("Total Pending Id" );
        TextView profile_Totalpanding = (TextView) findViewById(R.id.profile_Totalpanding);
        profile_Totalpanding.setText(jsonObject.optString("TotalIdPending"));

        TextView profile_Leftpanding_header = (TextView) findViewById(R.id.profile_Leftpanding_header);
        profile_Leftpanding_header.setText("Total Left Pending Id" );
        TextView profile_Leftpanding = (TextView) findViewById(R.id.profile_Leftpanding);
        profile_Leftpanding.setText(jsonObject.optString("TotalLeftPending"));

        TextView profile_rightpanding_header = (TextView) findViewById(R.id.profile_rightpanding_header);
        profile_rightpanding_header.setText("Total Right Pending Id" );
        TextView profile_rightpanding = (TextView) findViewById(R.id.profile_rightpanding);
        profile_rightpanding.setText(jsonObject.optString("TotalRightPending"));

        TextView profile_leftPv_header = (TextView) findViewById(R.id.profile_leftPv_header);
        profile_leftPv_header.setText("LeftPV");
        TextView profile_leftpv = (TextView) findViewById(R.id.profile_leftpv);
        profile_leftpv.setText(jsonObject.optString("LeftPV"));

        TextView profile_rightpv_header = (TextView) findViewById(R.id.profile_rightpv_header);
        profile_rightpv_header.setText("RightPV");
        TextView profile_rightpv = (TextView) findViewById(R.id.profile_rightpv);
        profile_rightpv.setText(jsonObject.optString("RightPV"));
    }

    /**
     * Creates one non-cancelable spinner on first use and shows it only if it is not already
     * visible.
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

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismissProgDialog() {
        if (progDialog != null) {
            if (progDialog.isShowing()) {
                progDialog.dismiss();
            }
        }
    }

    /**
     * Null until the first showProgDialog call; shared by both dialog methods.
     */
    private ProgressDialog progDialog;
    /**
     * Shown when the profile reply has Success false; OK only closes it.
     */
    public void showOKMessage(String result) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(result);
        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }


    /**
     * Home finishes with the same slide transition as onBackPressed. action_exit finishes and then
     * calls System.exit(0), ending the whole process, not just this screen. Any other item goes to
     * the superclass, and its return value is passed on.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnvalue = true;

		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				// overridePendingTransition is called right after finish to replace the default
				// closing animation.
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
				break;
			case R.id.action_exit:
				finish();
				System.exit(0);
				break;
			default:
				returnvalue = super.onOptionsItemSelected(item);
				break;
		}
        return returnvalue;
    }

    /**
     * Replaces the default back handling so the slide-out matches the up arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

    }

    /**
     * Exit confirmation: yes finishes only this activity, and No only closes the dialog.
     */
    public void showMessage()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure,You wanted to Exit");
        alertDialogBuilder.setPositiveButton("yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();

    }

    /**
     * Must run after setContentView. Once setSupportActionBar is called, getSupportActionBar
     * returns this toolbar, and the up arrow enabled here arrives in onOptionsItemSelected as
     * android.R.id.home.
     */
    public void initLayout(){
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        myToolbar.setTitle(R.string.PageTitle_team);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Callback for GetProfile; the reply is expected to hold Success, Message and a Data object.
     */
    public class getDataFromWebApi extends AsyncHttpResponseHandler {
        boolean result;
        String message;

        @Override
        public void onStart() {
            super.onStart();
            showProgDialog();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(Team.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
            Log.i("On", "Failure" + throwable.toString());
        }

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("ProfileR", "" + s);

            try {

                JSONObject json = new JSONObject(s);

                // optJSONObject returns null when Data is absent or not an object.
                JSONObject Data = json.optJSONObject("Data");
                boolean result = json.optBoolean("Success");
                String Message = json.optString("Message");
                // A missing Success reads as false, and then Message is shown, which is empty if
                // it is also absent.
                if (result) {
                    LoadProfile(Data);
                } else {
                    showOKMessage(Message.toString());
                }
            } catch (Exception e) {
                // Parse failures and exceptions thrown by LoadProfile are only printed; the dialog
                // still closes in onFinish.
                e.printStackTrace();
            }
        }
    }
}
