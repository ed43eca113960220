/*
 * Loads the user's profile (gender, nominee name and relation, address, city, state) from a remote
 * JSON service into six edit fields and posts the edited values back. onCreate reads the stored
 * device id and session id from preferences and posts them to the GetProfile endpoint, and
 * getDataFromWebApi fills the form from the returned Data object. The submit button runs setData,
 * which sends to SetProfile only when all six fields are non-blank after trimming;
 * setDataFromWebApi reports the reply in an OK-only alert. Both handlers share one lazily built
 * progress dialog, shown in onStart and hidden in onFinish.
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileEdit extends ActionBarActivity {

    WebView webView;
    /**
     * Created on the first showProgDialog call and reused afterwards, so the GetProfile and
     * SetProfile requests show and hide the same dialog.
     */
    private ProgressDialog progDialog;
    /**
     * Read by both getData and setData to send ShowMobileNo as "1" when checked and "0" otherwise.
     */
    CheckBox chB;
    Button btnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21, and it only takes effect once the
        // translucent-status flag is cleared and the window draws the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w=getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }
        // The layout must be inflated before initLayout and every findViewById call below, or
        // those lookups return null.
        setContentView(R.layout.profile_edit);
        initLayout();
        // Must be assigned before getData, because getData calls chB.isChecked() immediately.
        chB = (CheckBox) findViewById(R.id.ch_Mob_edit);

        // Returns at once; the fields are filled later by getDataFromWebApi.onSuccess.
        getData();

        btnSubmit = (Button) findViewById(R.id.ProfileEdit_btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });

    }
    /**
     * Builds the GetProfile request from the stored credentials and the checkbox state. Prefixing
     * with "" turns a missing (null) preference into the four-character string "null" rather than
     * leaving the key out.
     */
    public void getData() {

        String DeviceId = Common.getPreferences(ProfileEdit.this,"device_id");
        String LoginSessionId = Common.getPreferences(ProfileEdit.this,"sessid");

        JSONObject data = new JSONObject();
        RequestParams param=new RequestParams();
        try {

            // The two branches send the same keys and differ only in the ShowMobileNo value.
            if(chB.isChecked())
            {
                data.put("DeviceId",""+DeviceId);
                data.put("LoginSessionId",""+LoginSessionId);
                data.put("key","YOUR_API_KEY");
                data.put("ShowMobileNo","1");
            }

            else
            {
                data.put("DeviceId",""+DeviceId);
                data.put("LoginSessionId",""+LoginSessionId);
                data.put("key","YOUR_API_KEY");
                data.put("ShowMobileNo","0");
            }
            RestHttpClient.postJson(ProfileEdit.this,"GetProfile",data.toString(),new getDataFromWebApi());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets each header label and fills the matching field with optString, which yields "" for an
     * absent key, so a key missing from the reply clears that field.
     */
    public void LoadProfile(JSONObject obj) {
        ((TextView)findViewById(R.id.ProfileEdit_Gender_header)).setText("Enter Your Gender");
        ((EditText)findViewById(R.id.ProfileEdit_Gender)).setText(obj.optString("Gender"));
        ((TextView)findViewById(R.id.ProfileEdit_NName_header)).setText("Enter Your Nominee Name");
        ((EditText)findViewById(R.id.ProfileEdit_NName)).setText(obj.optString("NName"));
        ((TextView)findViewById(R.id.ProfileEdit_NRelation_header)).setText("Enter Your Nominee Relation");
        ((EditText)findViewById(R.id.ProfileEdit_NRelation)).setText(obj.optString("NRelation"));
        ((TextView)findViewById(R.id.ProfileEdit_Address_header)).setText("Enter Your Address");
        ((EditText)findViewById(R.id.ProfileEdit_Address)).setText(obj.optString("Address"));
        ((TextView)findViewById(R.id.ProfileEdit_city_header)).setText("Enter Your City");
        ((EditText)findViewById(R.id.ProfileEdit_city)).setText(obj.optString("city"));
        ((TextView)findViewById(R.id.ProfileEdit_State_header)).setText("Enter Your State");
        ((EditText)findViewById(R.id.ProfileEdit_State)).setText(obj.optString("State"));

    }

    /**
     * Validates the form, then posts the trimmed values with the credentials to SetProfile.
     * Nothing is sent when any field is blank.
     */
    public void setData() {

        String DeviceId = Common.getPreferences(ProfileEdit.this,"device_id");
        String LoginSessionId = Common.getPreferences(ProfileEdit.this,"sessid");

        // Each field is trimmed before the test, so a gender of "   " counts as empty and the
        // whole condition fails.
        if(!((EditText)findViewById(R.id.ProfileEdit_Gender)).getText().toString().trim().equals("")
                &&!((EditText)findViewById(R.id.ProfileEdit_NName)).getText().toString().trim().equals("")
                &&!((EditText)findViewById(R.id.ProfileEdit_NRelation)).getText().toString().trim().equals("")
                &&!((EditText)findViewById(R.id.ProfileEdit_Address)).getText().toString().trim().equals("")
                &&!((EditText)findViewById(R.id.ProfileEdit_city)).getText().toString().trim().equals("")
                &&!((EditText)findViewById(R.id.ProfileEdit_State)).getText().toString().trim().equals("")
                )
        {
            JSONObject data = new JSONObject();
            RequestParams param=new RequestParams();

            try {
                // As in getData, only ShowMobileNo differs between the branches. Values are
                // trimmed again, so " abc " is sent as "abc".
                if(chB.isChecked())
                {
                    data.put("DeviceId",""+DeviceId);
                    data.put("LoginSessionId",""+LoginSessionId);
                    data.put("key","YOUR_API_KEY");
                    data.put("Gender",""+((EditText)findViewById(R.id.ProfileEdit_Gender)).getText().toString().trim());
                    data.put("NName",""+((EditText)findViewById(R.id.ProfileEdit_NName)).getText().toString().trim());
                    data.put("NRelation",""+((EditText)findViewById(R.id.ProfileEdit_NRelation)).getText().toString().trim());
                    data.put("Address",""+((EditText)findViewById(R.id.ProfileEdit_Address)).getText().toString().trim());
                    data.put("city",""+((EditText)findViewById(R.id.ProfileEdit_city)).getText().toString().trim());
                    data.put("State",""+((EditText)findViewById(R.id.ProfileEdit_State)).getText().toString().trim());
                    data.put("ShowMobileNo","1");
                }
                else
                {
                    data.put("DeviceId",""+DeviceId);
                    data.put("LoginSessionId",""+LoginSessionId);
                    data.put("key","YOUR_API_KEY");
                    data.put("Gender",""+((EditText)findViewById(R.id.ProfileEdit_Gender)).getText().toString().trim());
                    data.put("NName",""+((EditText)findViewById(R.id.ProfileEdit_NName)).getText().toString().trim());
                    data.put("NRelation",""+((EditText)findViewById(R.id.ProfileEdit_NRelation)).getText().toString().trim());
                    data.put("Address",""+((EditText)findViewById(R.id.ProfileEdit_Address)).getText().toString().trim());
                    data.put("city",""+((EditText)findViewById(R.id.ProfileEdit_city)).getText().toString().trim());
                    data.put("State",""+((EditText)findViewById(R.id.ProfileEdit_State)).getText().toString().trim());
                    data.put("ShowMobileNo","0");
                }
                RestHttpClient.postJson(ProfileEdit.this,"SetProfile",data.toString(),new setDataFromWebApi());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // Reached when at least one field is blank after trimming.
            Common.showToast(ProfileEdit.this,"All Fields are mandatory",Toast.LENGTH_LONG);
        }
    }

    /**
     * Handles the SetProfile reply. A new instance is created for each submit, so its result and
     * message fields never carry over between requests.
     */
    public class setDataFromWebApi extends AsyncHttpResponseHandler {
        boolean result;
        String message;
        String ResultData;
        @Override
        public void onStart() {
            super.onStart();
            Log.i("On", "Start");
            showProgDialog();
        }

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("ProfileEditR", "" + "x " + s);
            try {
                // The reply's Data is read two ways: as an array for the error branch and as its
                // string text for the success branch; optString returns "" when Data is missing.
                JSONObject obj = new JSONObject(s);
                JSONArray Data = obj.optJSONArray("Data");
                result = obj.optBoolean("Success");
                message = obj.optString("Message");
                ResultData = obj.optString("Data");

                if(result) {
                    try {
                        // A successful reply with empty or missing Data shows no dialog at all.
                        if(ResultData.length() != 0){
                            showOKMessage(ResultData.toString());
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Expects Data to be an array whose first object has a Result key. Any other
                    // shape throws, the catch below logs it, and no dialog appears.
                    showOKMessage(Data.optJSONObject(0).optString("Result").toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            // Network or HTTP errors land here; onFinish still runs afterwards and hides the
            // progress dialog.
            Common.showToast(ProfileEdit.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
            Log.i("On", "Failure" + throwable.toString());
        }

        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
    }

    /**
     * Handles the GetProfile reply. Here Data is read as a JSON object, whereas the SetProfile
     * handler treats it as an array.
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
            Common.showToast(ProfileEdit.this,"Oops!!!Something Went wrong...",Toast.LENGTH_LONG);

            Log.i("On", "Failure" + throwable.toString());
        }

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("ProfileR", "" + s);
            try {
                JSONObject json = new JSONObject(s);
                JSONObject Data = json.optJSONObject("Data");
                boolean result = json.optBoolean("Success");
                String Message = json.optString("Message");

                if (result) {
                    // On Success the form is filled from Data; otherwise the server's Message is
                    // shown in a dialog.
                    LoadProfile(Data);
                } else {
                    showOKMessage(Message.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The OK button's listener is empty because the alert dismisses itself when a button is
     * clicked.
     */
    public void showOKMessage(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg);

        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Built once with setCancelable(false), so the back key cannot hide it and only
     * dismissProgDialog does. The isShowing check stops a second request from calling show again.
     */
    public void showProgDialog() {
        if (progDialog == null) {
            progDialog = new ProgressDialog(ProfileEdit.this, ProgressDialog.THEME_TRADITIONAL);
            progDialog.setCancelable(false);
            progDialog.setMessage("Wait...");
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setProgress(0);
        }
        if (!progDialog.isShowing())
            progDialog.show();
    }

    /**
     * Does nothing when no dialog has been built yet or it is already hidden.
     */
    public void dismissProgDialog() {
        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();
    }

    /**
     * Uses the layout's toolbar as the action bar; enabling the up arrow makes it report
     * android.R.id.home, which onOptionsItemSelected handles.
     */
    public void initLayout(){
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        myToolbar.setTitle(R.string.PageTitle_ProfileEdit);
        setSupportActionBar(myToolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (item.getItemId()) {

            // finish() closes this screen, then System.exit(0) ends the whole app process.
            case R.id.action_exit:
                finish();
                System.exit(0);
                return true;
            // Closes the screen; calling overridePendingTransition right after finish applies the
            // slide animation to this exit.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back behaves the same as the toolbar up arrow: finish with the same slide animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * An exit confirmation: "yes" finishes only this activity, and "No" just closes the dialog.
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

    /**
     * Builds the same OK-only alert as showOKMessage.
     */
    public void showMessage(String msg){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg);

        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
