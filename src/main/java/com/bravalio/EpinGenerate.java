/*
 * Lets a logged-in user buy a number of e-pins for a chosen package, paid from a wallet whose
 * balance is fetched when the screen opens. onCreate starts the balance request and then fills the
 * package spinner. Choosing a package writes its value to the "ItemId" preference, and
 * generateEpin reads that value back when the button is tapped. Both requests go through
 * RestHttpClient.postJson, each with its own response handler, and the two handlers share the
 * activity's single progDialog. After a successful e-pin request, tapping OK opens EpinDetails and
 * closes this screen.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;
import common.SpinAdapterTextValue;
import common.Spinner_text_value;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpinGenerate extends ActionBarActivity {

    /**
     * Shared by both response handlers through the outer activity. It is created on first use and
     * then reused, so overlapping requests show one dialog.
     */
    private ProgressDialog progDialog;
    Button Btn_GenerateEpin;
    TextView tvBalanceAmount,tvInstructions;
    EditText ET0, ET5;
    public static final String api_key="YOUR_API_KEY";

    /**
     * Set in generateEpin from the telephony service, with a random UUID as the fallback. It is
     * reset to empty on each onCreate.
     */
    String deviceid;

    private SpinAdapterTextValue adapter_operator;//Spinner adapter
    private Spinner operator;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceid="";
        // Window.setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        // The translucent flag is cleared and the draw-system-bar-backgrounds flag is set so that
        // the colour actually shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }
        setContentView(R.layout.epin_generate);
        // This only starts the balance request. The reply is delivered on the main thread after
        // onCreate returns, and by then tvBalanceAmount has been assigned below.
        getWalletBalance();
        // Must run after setContentView, because it looks up the toolbar in the inflated layout.
        initLayout();

        tvBalanceAmount = (TextView) findViewById(R.id.BankRequest_tvBalAmount);

        ET0 = (EditText) findViewById(R.id.bank_et0);
        ET0.setHint("No Of E-pin");

        ET5 = (EditText) findViewById(R.id.bank_et5);
        ET5.setHint("Wallet Password");


        tvInstructions = (TextView) findViewById(R.id.EpinGenerate_tvInstructions);
        // The instruction text comes from the "EpinGenerateInstruction" preference and is trimmed
        // before it is displayed.
        tvInstructions.setText(Common.getPreferences(EpinGenerate.this,"EpinGenerateInstruction").toString().trim());
        operator=(Spinner)findViewById(R.id.EpinGenerate_sp1);

        // Must come after operator is looked up, because FillSpinner sets the adapter and the
        // listener on it.
        loadDummySpinner();


        Btn_GenerateEpin = (Button) findViewById(R.id.Bank_Request);
        Btn_GenerateEpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateEpin();

            }


        });
    }



    /**
     * Builds a fixed array of three objects and passes it to FillSpinner. Only student2 gets keys,
     * and optString defaults to an empty string, so the spinner ends up with four rows: "Select
     * Package" (value "0"), an empty row, "Silver Pack 500" (value "2") and another empty row.
     */
    public void loadDummySpinner(){
        JSONObject student1 = new JSONObject();
        JSONObject student2 = new JSONObject();

        JSONObject student3 = new JSONObject();



        try {

            student2.put("ItemId","2");
            student2.put("ItemName","Silver Pack 500");


        } catch (JSONException e) {
            e.printStackTrace();
        }



        JSONArray Data1=new JSONArray();
        Data1.put(student1);
        Data1.put(student2);
        Data1.put(student3);


        FillSpinner(Data1);
    }

    /**
     * Reads the e-pin count and wallet password, checks that both are non-empty and posts a
     * GenerateEPin request. The ItemId sent is whatever the spinner listener last saved in
     * preferences, so the spinner must have reported a selection first.
     */
    public void generateEpin()
    {
        TelephonyManager tManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        // String.valueOf turns a null device id into the text "null". That is why "null" is tested
        // along with the empty string before falling back to a random UUID.
        deviceid = String.valueOf(tManager.getDeviceId());
        if (deviceid.equals("") || deviceid.equals("null")) {
            deviceid = UUID.randomUUID().toString();
        }
        String epin_count = ET0.getText().toString();
        String wallet_password = ET5.getText().toString();
        String remark=ET5.getText().toString();

        // After the fallback deviceid is never empty, so this test depends on the two text fields.
        // If either one is empty, the toast is shown and no request is sent.
        if (!deviceid.equals("") && !epin_count.equals("") &&
                !wallet_password.equals("")  ) {

            JSONObject data = new JSONObject();
            RequestParams params = new RequestParams();
            try {
                // Session and device id come from preferences saved elsewhere. Prefixing "" makes
                // each value a String, so a null value is sent as the text "null".
                String sessionId = Common.getPreferences(EpinGenerate.this,"LoginSessionId");
                String deviceId = Common.getPreferences(EpinGenerate.this, "device_id");
                data.put("DeviceId", "" + deviceId);
                data.put("LoginSessionId", "" + sessionId);
                data.put("key", "YOUR_API_KEY");
                data.put("NoOfePin", "" + epin_count);
                data.put("WalletPassword", "" + wallet_password);
                data.put("ItemId", "" + Common.getPreferences(EpinGenerate.this, "ItemId"));
                Log.i("GenerateEPin", "NoOfePin: " + epin_count);
                // Returns at once; the outcome is handled by generateEpinFromApi on the main
                // thread.
                RestHttpClient.postJson(EpinGenerate.this, "GenerateEPin", data.toString(), new generateEpinFromApi());
            } catch (Exception e) {
                // A JSONException from put, or any error thrown while starting the request, is
                // only printed. No message reaches the user.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "All Fields are mandatory", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Handles the GenerateEPin reply. onStart shows the shared progress dialog, and onFinish hides
     * it whether the call succeeded or failed.
     */
    public class generateEpinFromApi extends AsyncHttpResponseHandler{
        boolean result;
        String message,Data;
        @Override
        public void onStart() {
            super.onStart();
            Log.i("On","Start");
            showProgDialog();
        }
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("GenerateEPinR", "" + s);
            try{
                JSONObject json = new JSONObject(s);
                // optBoolean yields false when Success is missing or can't be read as a boolean.
                // Such a reply therefore takes the error branch and shows Message.
                result = json.optBoolean("Success");
                message = json.optString("Message");
                message = json.optString("Message");
                if (result){
                    // On success, the dialog shows the Data field as plain text, and its OK button
                    // moves on to EpinDetails.
                    showMessageWithClick(json.optString("Data"));
                }
                else {
                    showMessage(message);
                }
            }catch(Exception e){ e.printStackTrace();}
        }
        /**
         * Network or HTTP failures are logged and toasted; no dialog is shown. onFinish still hides
         * the progress dialog.
         */
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(EpinGenerate.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
            Log.i("On","Failure"+throwable.toString());
        }
        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
        /**
         * Creates the dialog once and makes it non-cancelable, so the user can't dismiss it while
         * waiting. It is shown only when not already showing, so a second request reuses the
         * visible dialog.
         */
        public void showProgDialog() {
            if (progDialog == null) {
                progDialog = new ProgressDialog(EpinGenerate.this, android.app.AlertDialog.THEME_TRADITIONAL);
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
        public void showMessage(final String msg){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EpinGenerate.this);
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        public void showMessageWithClick(final String msg)
        {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EpinGenerate.this);

            alertDialogBuilder.setMessage(msg);

            alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {

                // FLAG_ACTIVITY_NEW_TASK is added before EpinDetails is started. finish() then
                // removes this screen, so the form is not left behind it.
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent in = new Intent(EpinGenerate.this, EpinDetails.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EpinGenerate.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                    startActivity(in);
                    finish();
                }

            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Posts a GetWalletBalance request that carries only the device id, session id and key. The
     * reply is handled by getWalletBalanceFromApi.
     */
    public void getWalletBalance()
    {
        JSONObject data = new JSONObject();
        RequestParams params = new RequestParams();
        try {
            String sessionId = Common.getPreferences(EpinGenerate.this,"LoginSessionId");
            String deviceId = Common.getPreferences(EpinGenerate.this, "device_id");
            data.put("DeviceId", "" + deviceId);
            data.put("LoginSessionId", "" + sessionId);
            data.put("key", "YOUR_API_KEY");
            Log.i("GetWalletBalance",data.toString());
            RestHttpClient.postJson(EpinGenerate.this, "GetWalletBalance", data.toString(), new getWalletBalanceFromApi());
        }catch (Exception e){
            e.printStackTrace();}
    }
    /**
     * Shares progDialog with generateEpinFromApi through the outer activity, but keeps its own
     * copies of the dialog helper methods.
     */
    public class getWalletBalanceFromApi extends AsyncHttpResponseHandler{
        boolean result;
        String message,Data;
        @Override
        public void onStart() {
            super.onStart();
            Log.i("On","Start");
            showProgDialog();
        }
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("GetWalletBalanceR", "GetWalletBalance:- " + s);
            try{
                JSONObject json = new JSONObject(s);
                result = json.optBoolean("Success");
                message = json.optString("Message");
                Data = json.optString("Data");
                // The balance is shown whenever Data is non-empty, without checking Success. For
                // example, {"Data":"150.00"} sets the label to 150.00, while an empty or missing
                // Data shows Message in a dialog instead.
                if (Data.length() != 0){
                    tvBalanceAmount.setText(Data);
                }else {
                    showMessage(message);
                }
            }catch(Exception e){
                e.printStackTrace();}
        }
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(EpinGenerate.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
            Log.i("On","Failure"+throwable.toString());
        }
        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
        public void showProgDialog() {
            if (progDialog == null) {
                progDialog = new ProgressDialog(EpinGenerate.this, android.app.AlertDialog.THEME_TRADITIONAL);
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
        public void showMessage(final String msg){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EpinGenerate.this);
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Turns a JSON array of {ItemId, ItemName} objects into spinner rows, with a "Select Package"
     * header at index 0 whose value is "0". Source index i lands at row i+1, so an array of three
     * gives four rows.
     */
    private void FillSpinner(JSONArray Data)
    {

        Spinner_text_value members[] =new Spinner_text_value[Data.length()+1];
        members[0] = new Spinner_text_value();
        members[0].setText("Select Package");
        members[0].setValue("0");
        // With an empty array the loop is skipped, and only the header row remains.
        if(Data.length()!=0) {
            for (int i = 0; i < Data.length(); i++) {
                JSONObject obj = Data.optJSONObject(i);

                members[i+1] = new Spinner_text_value();
                members[i+1].setText(obj.optString("ItemName"));
                members[i+1].setValue(obj.optString("ItemId"));
            }
        }

        adapter_operator = new SpinAdapterTextValue(this,R.layout.spinner_item_selectedtext , members);
        adapter_operator.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        operator.setAdapter(adapter_operator);

        //Setting on Item Click Listener for the Spinner
        operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // The selected row's value is written to the "ItemId" preference, which is the
                // only link between this spinner and generateEpin. Picking the header row stores
                // "0".
                Spinner_text_value user = adapter_operator.getItem(arg2);

                Common.setPrefrences(EpinGenerate.this,"ItemId",user.getValue());
            }

            public void onNothingSelected(AdapterView<?> arg0) {
                showOKMessage("Please Select Operator");
            }
        });

    }
    public void showOKMessage(final String msg) {

        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(EpinGenerate.this);

        alertDialogBuilder.setMessage(msg);


        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Uses the layout's toolbar as the action bar and enables the up arrow. A tap on that arrow
     * arrives as android.R.id.home in onOptionsItemSelected.
     */
    public void initLayout(){
        Toolbar myToolbar = (Toolbar)findViewById(R.id.toolbar_actionbar);
        myToolbar.setTitle(R.string.PageTitle_EpinGenerate);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Home closes the screen with a slide transition. action_exit calls finish and then
     * System.exit(0), which ends the whole process rather than just this activity. Any other item
     * goes to the superclass.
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
    /**
     * Replaces the default back handling so that leaving uses the same transition as the home
     * button.
     */
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
