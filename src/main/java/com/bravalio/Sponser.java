/*
 * Walks a new device through joining under a sponsor: the user types a sponsor id and an OTP, the
 * server returns a name to confirm, and the registration request is sent only after the user
 * agrees. Each request is a JSON post through RestHttpClient with its own AsyncHttpResponseHandler
 * subclass. Every handler shows the shared progress dialog in onStart and closes it in onFinish.
 * The device id is read from preferences before each request and written back after a successful
 * registration, and a separate button asks the server to resend the OTP.
 */
package com.bravalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sponser extends Activity
{
    /**
     * Sponsor id input, read by all three request methods and echoed, upper-cased, in the
     * confirmation dialog.
     */
    EditText sponserEdit;
    EditText otpEdit;
    Button submit;
    Button resendotp;

    /**
     * Set only by getSubmit and read later by RegisterSubmit, which saves it to preferences;
     * getMemberName and ResendOtp use same-named locals and leave this field untouched.
     */
    String deviceid;
    ViewPager viewPager;
    PagerAdapter pageradapter;
    Integer[] images = { R.drawable.banner_2, R.drawable.banner_2, R.drawable.banner_2, R.drawable.banner_2};
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21 or newer; older devices keep the theme default.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            Window w = getWindow();
            // The translucent flag has to be cleared and the bar-background flag set, or
            // setStatusBarColor has no visible effect.
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.sponserpage);

        sponserEdit=(EditText)findViewById(R.id.SponsorPage_etSponserId);
        otpEdit=(EditText)findViewById(R.id.SponsorPage_etOTP);
        submit=(Button)findViewById(R.id.SponsorPage_btnSubmit);
        resendotp=(Button)findViewById(R.id.SponsorPage_btnResendOtp);

        // Submit does not register directly; it starts the name lookup, and registration follows
        // only from the yes button of the confirmation dialog.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                getMemberName();


            }
        });

        resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Log.i("resendotp","clicked");
                ResendOtp();

            }
        });
    }

    /**
     * Second step of the flow, reached only from the yes button of showMessageCallFunction. It
     * re-reads the device id into the field and takes the sponsor id from the box again, so edits
     * made after the lookup are what gets registered. An empty sponsor id only shows a toast and
     * sends nothing.
     */
    public void getSubmit() {
        deviceid = Common.getPreferences(this, "device_id");
        String sponserid = sponserEdit.getText().toString();
        String deviceuid = deviceid;
        Log.i("sponsor_deviceid", deviceuid);
        if (sponserid.equals("")) {
            Common.showToast(this, "Enter sponserID", Toast.LENGTH_LONG);
        } else {
            JSONObject data = new JSONObject();
            RequestParams rp = new RequestParams();
            try {
                // The empty-string prefix makes every value a String; if the preference is null,
                // the concatenation sends the text null.
                data.put("DeviceUID", "" + deviceuid);
                data.put("SponsorId", "" + sponserid);
                data.put("key", "YOUR_ACCESS_KEY");

                // The reply comes back through the callbacks of a new RegisterSubmit, one instance
                // per request.
                RestHttpClient.postJson(this, "Registration", data.toString(), new RegisterSubmit());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the Registration reply, which is expected to be a JSON object with Success, Message
     * and a Data array.
     */
    public class RegisterSubmit extends AsyncHttpResponseHandler
    {
        boolean result;
        String message;

        @Override
        public void onStart() {
            super.onStart();
            showProgDialog();
        }
        @Override
        public void onSuccess(String s)
        {
            super.onSuccess(s);

            Log.i("Response", "" + s);
            Log.i("Response", "x " + s);

            try
            {
                // optBoolean and optString give false and an empty string for missing keys, so a
                // reply without Success is treated as a refusal and shows an empty message.
                JSONObject obj = new JSONObject(s);
                JSONArray Data = obj.optJSONArray("Data");
                result = obj.optBoolean("Success");
                message = obj.optString("Message");
                if (result)
                {
                    Common.showToast(Sponser.this, message, Toast.LENGTH_LONG);
                    // The dialog does not block, so the data load and the preference write below
                    // run right away. Its OK button opens MainActivity and finishes this screen.
                    showOKMessageOpenActivity("Your registration process completed.\n Please check your registered email Account or Mobile for Login Details.");
                    // optJSONArray returns null when Data is missing or not an array, and that
                    // value is passed on here as it is.
                    Common.loadAppDataOnceinLiftime(Sponser.this,Data);
                    // Stores the device id captured by getSubmit, so later reads of device_id get
                    // the value used for this registration.
                    Common.setPrefrences(Sponser.this, "device_id",deviceid);
                }
                else
                {
                    showOKMessage(message);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                // Covers unparsable replies and any exception from the steps above; the progress
                // dialog still closes in onFinish.
                Common.showToast(Sponser.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
            }
        }
        /**
         * Network failures are toasted. onFinish still runs and closes the spinner.
         */
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(Sponser.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
        }
        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();

        }
    }

    /**
     * First step of the flow: both the sponsor id and the OTP must be non-empty. Otherwise only a
     * toast is shown and no request is sent.
     */
    public void getMemberName()
    {
        String deviceid = Common.getPreferences(this, "device_id");
        String sponserid=sponserEdit.getText().toString();
        String otpid=otpEdit.getText().toString();
        String deviceuid = deviceid;
        Log.i("sponsor_deviceid", deviceuid);
        if(!sponserid.equals("") && !otpid.equals(""))
        {
            JSONObject data = new JSONObject();
            RequestParams rp = new RequestParams();
            try {
                data.put("DeviceUID", "" + deviceuid);
                data.put("SponsorId", "" + sponserid);
                data.put("OTP", "" + otpid);
                data.put("key", "YOUR_ACCESS_KEY");

                // GetMemberNameWebMethod receives the reply and, on success, asks the user to
                // confirm before anything is registered.
                RestHttpClient.postJson(this, "GetSponsorName", data.toString(), new GetMemberNameWebMethod());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Common.showToast(this,"All Fields are mandatory", Toast.LENGTH_LONG);
        }

    }
    /*
     Handles the sponsor name lookup and asks the user to confirm joining under that sponsor
     */
    public class GetMemberNameWebMethod extends AsyncHttpResponseHandler
    {
        boolean result;
        String message;
        String data;
        @Override
        public void onStart() {
            super.onStart();
            showProgDialog();
        }
        @Override
        public void onSuccess(String s)
        {
            super.onSuccess(s);

            Log.i("Response", "" + s);
            Log.i("Response", "x " + s);

            try
            {
                JSONObject obj = new JSONObject(s);
                result = obj.optBoolean("Success");
                message = obj.optString("Message");
                // Data is read as text here, not as an array or object, because it is only shown
                // in the confirmation message.
                data=obj.optString("Data");
                if (result)
                {
                    // Shows the typed id followed by the returned Data in brackets, both
                    // upper-cased. For example, id ab12 with Data xyz gives AB12(XYZ).
                    showMessageCallFunction(sponserEdit.getText().toString().toUpperCase()+"("+data.toUpperCase()+")");
                }
                else
                {
                    showOKMessageError(message);
                }
            } catch (Exception e)
            {
                // Parse errors are only printed here; unlike RegisterSubmit, no toast is shown.
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(Sponser.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
        }
        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();

        }
    }
    /**
     * Asks the server for a new OTP. Only the device id is sent, so this works even with both
     * boxes empty.
     */
    public void ResendOtp()
    {
        String deviceid = Common.getPreferences(this, "device_id");
        String sponserid=sponserEdit.getText().toString();
        String otpid=otpEdit.getText().toString();
        String deviceuid = deviceid;
        Log.i("sponsor_deviceid", deviceuid);

        JSONObject data = new JSONObject();
        RequestParams rp = new RequestParams();
        try {
            // This endpoint takes the device id under DeviceId, not DeviceUID as the other two
            // requests do.
            data.put("DeviceId", "" + deviceuid);
            data.put("key", "YOUR_ACCESS_KEY");

            RestHttpClient.postJson(this, "resend_otp", data.toString(), new ResendOtpApi());
            } catch (Exception e)
           {
              e.printStackTrace();
            }

    }
    public class ResendOtpApi extends AsyncHttpResponseHandler
    {
        boolean result;
        String message;
        @Override
        public void onStart() {
            super.onStart();
            showProgDialog();
        }
        @Override
        public void onSuccess(String s)
        {
            super.onSuccess(s);

            Log.i("Response", "" + s);
            Log.i("Response", "x " + s);

            try
            {
                JSONObject obj = new JSONObject(s);
                result = obj.optBoolean("Success");
                message = obj.optString("Message");
                if (result)
                {
                    // On success the server's Message appears as a toast and a fixed text appears
                    // in a dialog.
                    Common.showToast(Sponser.this, message, Toast.LENGTH_LONG);

                    showOKMessage("Otp sent successfully.\n Please check your registered email Account or Mobile for OTP Details.");
                }
                else
                {
                    showOKMessage(message);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(Sponser.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
        }
        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();

        }
    }

    /**
     * Plain information dialog; its OK listener is empty, so the button only closes it.
     */
    public void showOKMessage(String result) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(result);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Confirmation step between the lookup and registration. Yes calls getSubmit; No only closes
     * the dialog and leaves both fields filled for another try.
     */
    public void showMessageCallFunction(String string)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure? You wanted to join under "+string);
        alertDialogBuilder.setPositiveButton("yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                getSubmit();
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
     * Used after a successful registration; OK starts MainActivity, and finish removes this screen
     * from the back stack.
     */
    public void showOKMessageOpenActivity(String result) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(result);
        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1)
            {
                Intent in = new Intent(Sponser.this, MainActivity.class);
                startActivity(in);
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();

    }
    /**
     * Behaves like showOKMessage; used when the sponsor lookup reports Success as false.
     */
    public void showOKMessageError(String result) {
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
     * One dialog shared by the three handlers; it is null until the first showProgDialog call.
     */
    private ProgressDialog progDialog;

    public void showProgDialog()
    {
        // The instance is created once and reused. The isShowing check means a start while the
        // dialog is already visible does nothing.
        if (progDialog == null)
        {
            progDialog = new ProgressDialog(this, ProgressDialog.THEME_TRADITIONAL);
            // Not cancelable, so the back key cannot close it; only dismissProgDialog does.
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
     * Does nothing if the dialog was never created or is already hidden, so onFinish can call it
     * without checks.
     */
    public void dismissProgDialog()
    {
        if (progDialog != null)
        {
            if (progDialog.isShowing())
            {
                progDialog.dismiss();
            }
        }
    }
}
