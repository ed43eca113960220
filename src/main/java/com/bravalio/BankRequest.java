/*
 * Lets a logged-in user ask for a withdrawal from their wallet. On creation the activity posts a
 * GetWalletBalance request and shows the figure that comes back. The button posts a
 * MobileWithdrawlRequest built from the entered amount, wallet password and remark. Both requests
 * send the stored device_id and LoginSessionId preferences plus the api_key value as a JSON body
 * through RestHttpClient.postJson, each with its own inner response handler. The two handlers
 * share the activity's single progDialog, showing it in onStart and hiding it in onFinish, and
 * report results in alerts or toasts.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import java.util.UUID;

import org.json.JSONObject;

public class BankRequest extends ActionBarActivity {
    Button Btn_BankRequest;
    TextView Bank_text;
    EditText ET0, ET5, ET6;
    /**
     * Refilled on each submit from the telephony device ID and used only in the mandatory-field
     * check; the request body carries the stored device_id preference instead.
     */
    String deviceid = "";
    private ProgressDialog progDialog;
    /**
     * Sent as the "key" field of both request bodies this activity builds.
     */
    public static final String api_key = "YOUR_API_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later the window draws the status bar itself in the app's colour; older
        // versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }
        setContentView(R.layout.bankrequest);
        // The balance request starts before Bank_text is looked up below, and its handler writes
        // to Bank_text in onSuccess, so this order relies on the response arriving after onCreate
        // has returned.
        getWalletBalance();
        initLayout();

        Bank_text = (TextView) findViewById(R.id.BankRequest_tvBalAmount);
        ET0 = (EditText) findViewById(R.id.bank_et0);
        ET0.setHint("Withdrawal Amount");

        ET5 = (EditText) findViewById(R.id.bank_et5);
        ET5.setHint("Wallet Password");
        ET6 = (EditText) findViewById(R.id.bank_et6);
        ET6.setHint("Remarks");
        Btn_BankRequest = (Button) findViewById(R.id.Bank_Request);
        Btn_BankRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBankRequest();
            }
        });
    }

    public void sendBankRequest() {
        TelephonyManager tmanager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // String.valueOf turns a null device ID into the text "null", which the next check
        // catches.
        deviceid = String.valueOf(tmanager.getDeviceId());//get Device ID

        // An empty or "null" ID is replaced by a random UUID, so deviceid is never empty at the
        // check below and only the amount or password can trigger the toast.
        if (deviceid.equals("") || deviceid.equals("null"))
            deviceid = UUID.randomUUID().toString();//else get its uuid as deviceID

        String withdrawal_amount = ET0.getText().toString();
        String wallet_password = ET5.getText().toString();
        String remark = ET6.getText().toString();


        // Remark is optional; an empty remark is still sent as an empty string.
        if (deviceid.equals("") || withdrawal_amount.equals("") || wallet_password.equals("")) {
            Toast.makeText(this, "All Fields are mandatory", Toast.LENGTH_LONG).show();
        } else {
            JSONObject data = new JSONObject();
            RequestParams param = new RequestParams();


            try {

                // The user is identified by the stored device_id preference, not by the deviceid
                // computed above.
                String sessionId = Common.getPreferences(this, "LoginSessionId");
                String deviceId = Common.getPreferences(this, "device_id");

                // Prefixing with "" makes each value a String and turns a null preference into the
                // text "null".
                data.put("DeviceId", "" + deviceId);
                data.put("LoginSessionId", "" + sessionId);
                data.put("key", "" + api_key);

                data.put("WithdrawalAmount", "" + withdrawal_amount);
                data.put("WalletPassword", "" + wallet_password);
                data.put("Remark", "" + remark);


                // Only the amount is logged, so the wallet password stays out of the log.
                Log.i("MobileWithdrawlRequest", "WithdrawalAmount: " + withdrawal_amount);

                // The handler shows the spinner, reports the server's answer in an alert, and
                // hides the spinner again.
                RestHttpClient.postJson(BankRequest.this, "MobileWithdrawlRequest", data.toString(), new sendBankRequestFromApi());


            } catch (Exception e) {
                // Any exception while building the body skips the post, and the user sees no
                // message.
                e.printStackTrace();
            }

        }

    }

    /**
     * Installs the toolbar as the action bar with an up arrow, which onOptionsItemSelected handles
     * as android.R.id.home.
     */
    public void initLayout() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        myToolbar.setTitle(R.string.PageTitle_BankRequest);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        int id = item.getItemId();
        switch (item.getItemId()) {
            // The up arrow closes this screen with the same slide animation as the back button.
            case android.R.id.home:
                BankRequest.this.finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;

            // Exit finishes the activity and then ends the app's process with System.exit(0).
            case R.id.action_exit:
                finish();
                System.exit(0);
                break;


            // Other menu items fall through to the framework's default handling.
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;

    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called right after finish so the slide applies to this
        // closing transition.
        BankRequest.this.finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Posts only the identity fields (device, session, key) to GetWalletBalance;
     * getWalletBalanceFromApi handles the answer.
     */
    public void getWalletBalance() {

        JSONObject data = new JSONObject();
        RequestParams param = new RequestParams();
        try {
            String sessionId = Common.getPreferences(this, "LoginSessionId");
            String deviceId = Common.getPreferences(this, "device_id");

            data.put("DeviceId", "" + deviceId);
            data.put("LoginSessionId", "" + sessionId);
            data.put("key", "" + api_key);

            Log.i("GetWalletBalance", "DeviceId: " + deviceId);

            RestHttpClient.postJson(BankRequest.this, "GetWalletBalance", data.toString(), new getWalletBalanceFromApi());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the balance response: a non-empty Data string becomes the balance text, otherwise
     * the server's Message is shown in an alert.
     */
    public class getWalletBalanceFromApi extends AsyncHttpResponseHandler {
        boolean result;
        String message;
        String Data;

        /**
         * Shows the shared spinner before the request runs.
         */
        public void onStart() {
            super.onStart();
            Log.i("On", "Start");
            showProgDialog();
        }


        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("GetWalletBalanceR", "GetWalletBalance:- " + s);
            try {

                JSONObject obj = new JSONObject(s);

                // optBoolean and optString give false and an empty string for absent keys, so a
                // response without Data falls through to the alert.
                result = obj.optBoolean("Success");
                message = obj.optString("Message");
                Data = obj.optString("Data");


                // Example: {"Success":true,"Data":"250.00"} sets the label to 250.00, while
                // {"Success":false,"Message":"Invalid session","Data":""} opens an alert reading
                // Invalid session.
                if (Data.length() != 0) {
                    Bank_text.setText(Data);
                } else {
                    showMessage(message);
                }

            } catch (Exception e) {
                // A body that is not a JSON object throws here and is only printed, so the balance
                // label keeps its old text.
                e.printStackTrace();
            }
        }

        /**
         * Network and HTTP failures are logged and toasted. onFinish still
         * closes the spinner.
         */
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(BankRequest.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
            Log.i("On", "Failure" + throwable.toString());
        }

        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }


        /**
         * Creates the shared dialog on first use and reuses it afterwards; setCancelable(false)
         * stops back presses and outside touches from closing it, so the screen stays blocked
         * until onFinish dismisses it.
         */
        public void showProgDialog() {
            if (progDialog == null) {
                progDialog = new ProgressDialog(BankRequest.this, ProgressDialog.THEME_TRADITIONAL);
                progDialog.setCancelable(false);
                progDialog.setMessage("Wait...");
                progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progDialog.setProgress(0);
            }

            // The isShowing check keeps a second show call from acting on a dialog that is already
            // visible.
            if (!progDialog.isShowing()) {
                progDialog.show();
            }
        }


        public void dismissProgDialog() {
            // Does nothing when the dialog was never created or is already hidden.
            if (progDialog == null || !progDialog.isShowing()) {

            } else {
                progDialog.dismiss();
            }
        }

        /**
         * Shows msg in an alert whose OK button only closes it.
         */
        public void showMessage(String msg) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BankRequest.this);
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

    /**
     * Handles the withdrawal response: on Success the Data text is shown, otherwise Message, both
     * in an alert.
     */
    public class sendBankRequestFromApi extends AsyncHttpResponseHandler {
        boolean result;
        String message;
        String Data;

        public void onStart() {
            super.onStart();
            Log.i("On", "Start");
            showProgDialog();
        }


        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("MobileWithdrawlRequestR", s + "");

            try {

                JSONObject json = new JSONObject(s);

                // Example: {"Success":true,"Data":"Request submitted"} shows Request submitted;
                // when Success is false or missing the Message text is shown instead, which is
                // empty if absent.
                result = json.optBoolean("Success");
                message = json.optString("Message");
                json.optString("Message");

                if (result) {
                    showMessage(json.optString("Data"));
                } else {

                    showMessage(message);
                }

            } catch (Exception e) {
                // Malformed JSON is only printed and no alert appears, though onFinish still hides
                // the spinner.
                e.printStackTrace();
            }
        }

        /**
         * Network or HTTP errors give a generic toast; no server text is shown.
         */
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(BankRequest.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
            Log.i("On", "Failure" + throwable.toString());

        }

        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }


        /**
         * Both handlers write the one progDialog field, so whichever runs second reuses the dialog
         * the first created.
         */
        public void showProgDialog() {
            if (progDialog == null) {
                progDialog = new ProgressDialog(BankRequest.this, ProgressDialog.THEME_TRADITIONAL);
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
            // Skips dismissal when the dialog is missing or already hidden.
            if (progDialog == null || !progDialog.isShowing()) {

            } else {
                progDialog.dismiss();
            }
        }

        public void showMessage(String msg) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BankRequest.this);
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
}
