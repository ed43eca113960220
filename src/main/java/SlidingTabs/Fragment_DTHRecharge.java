/*
 * Runs a DTH recharge screen in three steps: load the operator and circle lists from the web API,
 * let the user pick from two spinners, then post a recharge request when the Recharge button is
 * pressed. Steps share state through preferences in Common. The spinner listeners write
 * pref_OperatorId and pref_CircleId, validation reads them back, and the mobile number and amount
 * are stored before being copied into the request. Both response handlers show one shared progress
 * dialog while a request runs. A failed request shows a toast, and a server error shows an alert.
 * An "Invalid Token" reply clears the stored token and opens Redeem_0.
 */
package SlidingTabs;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bravalio.Common;
import com.bravalio.R;
import com.bravalio.Redeem_0;

import common.RestHttpClient;
import common.SpinAdapterTextValue;
import common.Spinner_text_value;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_DTHRecharge extends Fragment implements View.OnClickListener {
    View view;
    private Spinner operator,circle;
    private SpinAdapterTextValue adapter_operator,adapter_circle;
    private Button btn_recharge;
    private EditText etMobileNo,etAmount;
    private ProgressDialog progDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.tabcontent_dthrecharge,container , false);
        operator=(Spinner)view.findViewById(R.id.fr_dthrecharge_spinner_operator);
        circle=(Spinner)view.findViewById(R.id.fr_dthrecharge_spinner_circle);
        btn_recharge=(Button)view.findViewById(R.id.fr_dthrecharge_btn_Recharge);
        etMobileNo=(EditText)view.findViewById(R.id.fr_dthrecharge_et_mobno);
        etAmount=(EditText)view.findViewById(R.id.fr_dthrecharge_et_amount);

        btn_recharge.setOnClickListener(this);
        // The lists are requested as soon as the view exists, so both spinners stay empty, with no
        // selection listeners, until getDataFromWebApi receives a successful reply.
        generateAPIurl();

        return view;
    }
    /**
     * Posts the device id and login session id to DTHRechargeOperators; getDataFromWebApi handles
     * the reply. Concatenating with "" turns a null preference into the text "null", so the key is
     * still sent.
     */
    public void generateAPIurl() {

        String deviceId = Common.getPreferences(getContext(), "device_id");
        String sessionId=Common.getPreferences(getContext(),"sessid");
        JSONObject data = new JSONObject();
        RequestParams params = new RequestParams();
        try {

            data.put("DeviceId", ""+deviceId);
            data.put("LoginSessionId", ""+sessionId);
            data.put("key","YOUR_API_KEY");

            RestHttpClient.postJson(getContext(), "DTHRechargeOperators", data.toString(), new getDataFromWebApi());

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void generateAPIurlForRecharge() {
        // Checks stop at the first failure, in this order: empty number, empty amount, no
        // operator, no circle. The trimmed length is compared as a string, so "0" means the field
        // is empty or holds only spaces.
        if (String.valueOf(etMobileNo.getText().toString().trim().length())
                .equalsIgnoreCase("0")) {
            etMobileNo.setError("please enter number");
            etMobileNo.requestFocus();

            // Show soft keyboard for the user to enter the value
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.showSoftInput(etMobileNo, InputMethodManager.SHOW_IMPLICIT);
        } else if (String.valueOf(etAmount.getText().toString().trim()
                .length()).equalsIgnoreCase("0")) {
            etAmount.setError("please enter amount");
            etAmount.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.showSoftInput(etAmount, InputMethodManager.SHOW_IMPLICIT);

        } else if (String.valueOf(Common.getPreferences(getContext(), "pref_OperatorId"))
                .equalsIgnoreCase("0")) {
            showOKMessage("Please Select Operator");
        } else if (String.valueOf(Common.getPreferences(getContext(), "pref_CircleId"))
                .equalsIgnoreCase("0")) {
            showOKMessage("Please Select Circle");
        } else {
            // The trimmed number and amount are saved first, and the request below reads them back
            // from preferences rather than from the fields.
            Common.setPrefrences(getContext(),"pref_MobileNo",etMobileNo.getText().toString().trim());
            Common.setPrefrences(getContext(),"pref_RechargeAmount",etAmount.getText().toString().trim());

            String deviceId = Common.getPreferences(getContext(), "device_id");
            String sessionId=Common.getPreferences(getContext(),"sessid");
            JSONObject data = new JSONObject();
            RequestParams params = new RequestParams();
            try {

                data.put("DeviceId", ""+deviceId);
                data.put("LoginSessionId", ""+sessionId);
                data.put("key","YOUR_API_KEY");

                // The recharge request carries the stored redeem token; the server's "Invalid
                // Token" reply is handled in sendDataToWebApiForRecharge.
                data.put("TokenID", ""+Common.getPreferences(getContext(),"pref_redeemtoken"));
                data.put("MobileNo", ""+Common.getPreferences(getContext(),"pref_MobileNo"));
                data.put("Amount",""+Common.getPreferences(getContext(),"pref_RechargeAmount"));
                data.put("OperatorId",""+Common.getPreferences(getContext(),"pref_OperatorId"));
                // CircleId is always sent as "0". The circle chosen on the spinner is only checked
                // by validation above and never sent.
                data.put("CircleId","0");
                data.put("service","DTH");

                RestHttpClient.postJson(getContext(), "MobileRecharge", data.toString(), new sendDataToWebApiForRecharge());
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }







    /**
     * Shows a message whose OK button only closes the dialog.
     */
    public void showOKMessage(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getContext());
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
     * Shows a message whose OK button resets pref_redeemtoken to "0", starts Redeem_0 with no
     * history entry, and finishes the hosting activity with the enter and exit animations.
     */
    public void showOKMessage1(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
               getContext());
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Common.setPrefrences(getContext(), "pref_redeemtoken", "0");
                        Intent i = new Intent(getContext(),
                                Redeem_0.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(i);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the Recharge button is handled; any other view id falls through without action.
        switch (v.getId()){
            case R.id.fr_dthrecharge_btn_Recharge:
                generateAPIurlForRecharge();
                break;
        }

    }
    /**
     * Handles the reply to the operator and circle request. onStart and onFinish bracket the
     * request with the shared progress dialog.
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
        public void onFailure(Throwable error) {
            super.onFailure(error);
            Common.showToast(getContext(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
            Log.i("On", "Failure"+error.toString());
        }

        /**
         * Expects a JSON object with Success and Message, plus a Data object holding Operators and
         * Circles arrays. Any parse or lookup error is only printed, leaving the spinners as they
         * were.
         */
        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            Log.i("Fragment_dthrecharge",  "" + content);
            try
            {
                JSONObject json = new JSONObject(content);

                JSONObject jsonObj = new JSONObject(content);

                JSONObject Data;

                // A failed reply carries no "Data" object, so the lists are read only on success.
                Data = json.optJSONObject("Data");


                boolean result = json.optBoolean("Success");
                String Message = json.optString("Message");
                if(result)
                {
                    JSONArray operators_1 = Data.optJSONArray("Operators");
                    JSONArray circle_1 = Data.optJSONArray("Circles");
                    // The two writes below repeat the reset that FillSpinner1 has just done at its
                    // end.
                    FillSpinner1(operators_1,circle_1);
                    Common.setPrefrences(getContext(),"pref_OperatorId","0");
                    Common.setPrefrences(getContext(),"pref_CircleId","0");

                }
                else
                {
                    showOKMessage(Message.toString());
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds each spinner array one longer than its JSON array, with a placeholder valued "0" at
     * index 0 and JSON element i at index i+1. With 3 operators the spinner holds 4 items, and
     * picking item 2 stores the OperatorId of JSON element 1.
     */
    public void FillSpinner1(JSONArray Data,JSONArray Data1) {
        Spinner_text_value[] _operators = new Spinner_text_value[Data.length()+1];
        Spinner_text_value[] _circle = new Spinner_text_value[Data1.length()+1];

        _operators[0] = new Spinner_text_value();
        _operators[0].setText("Select Operator");
        _operators[0].setValue("0");
        // With an empty array only the placeholder is shown, so validation can never pass the
        // operator check.
        if(Data.length()!=0){
            for (int i = 0; i < Data.length(); i++) {
                JSONObject obj = Data.optJSONObject(i);

                _operators[i+1] = new Spinner_text_value();

                _operators[i+1].setText(obj.optString("OperatorName"));
                _operators[i+1].setValue(obj.optString("OperatorId"));

            }
        }

        _circle[0] = new Spinner_text_value();
        _circle[0].setText("Select Circle");
        _circle[0].setValue("0");
        if(Data1.length()!=0){
        for (int i = 0; i < Data1.length(); i++) {
            JSONObject obj = Data1.optJSONObject(i);
            _circle[i+1] = new Spinner_text_value();

            _circle[i+1].setText(obj.optString("CircleName"));
            // The circle value comes from CircleCode, while the operator value comes from
            // OperatorId.
            _circle[i+1].setValue(obj.optString("CircleCode"));

        }
    }
        adapter_operator = new SpinAdapterTextValue(getActivity(),
                R.layout.spinner_item_selectedtext,_operators);

        adapter_operator.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        operator.setAdapter(adapter_operator);

        // Every selection, the placeholder included, writes its value to pref_OperatorId; this is
        // the only way generateAPIurlForRecharge learns which operator was picked.
        operator
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long id) {
                        Spinner_text_value user = adapter_operator
                                .getItem(position);

                        Common.setPrefrences(getContext(), "pref_OperatorId", user.getValue());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
        
        // The circle spinner uses the platform item layout for its closed view, while the operator
        // spinner uses the app's spinner_item_selectedtext layout.
        adapter_circle = new SpinAdapterTextValue(getActivity(),android.R.layout.simple_spinner_item, _circle);
        adapter_circle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        circle.setAdapter(adapter_circle);

        circle
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long id) {
                        // Picking the placeholder writes "0" back to pref_CircleId, so the circle
                        // check fails again after a user returns to "Select Circle".
                        Spinner_text_value user = adapter_circle
                                .getItem(position);

                        Common.setPrefrences(getContext(), "pref_CircleId", user.getValue());



                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
        // Both ids start at "0", so a value stored before the lists loaded cannot pass validation
        // until the user picks again.
        Common.setPrefrences(getContext(),"pref_OperatorId","0");
        Common.setPrefrences(getContext(),"pref_CircleId","0");

    }

    /**
     * Creates the dialog once and reuses it for both handlers. It cannot be cancelled, so it stays
     * until onFinish dismisses it. Because it is shared, the first request to finish closes it
     * even if another request is still running.
     */
    public void showProgDialog() {


            if (progDialog == null) {
                progDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_TRADITIONAL);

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
     * Does nothing when no dialog has been created yet or when it is already hidden.
     */
    public void dismissProgDialog() {
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();

        }
    }
    /**
     * Handles the reply to the MobileRecharge request, using the same progress dialog and failure
     * toast as getDataFromWebApi.
     */
    public class sendDataToWebApiForRecharge extends AsyncHttpResponseHandler {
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
        public void onFailure(Throwable error) {
            super.onFailure(error);
            Common.showToast(getContext(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
            Log.i("On", "Failure"+error.toString());
        }

        /**
         * On Success it shows a confirmation. A failure whose message equals "Invalid Token", with
         * case ignored, goes through showOKMessage1 to Redeem_0. Any other failure shows the
         * server's message as sent.
         */
        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            Log.i("Recharging",  "" + content);
            try
            {
                JSONObject json = new JSONObject(content);

                JSONArray jsonArray;

                jsonArray = json.optJSONArray("Data");

                boolean result = json.optBoolean("Success");
                String Message = json.optString("Message");
                if(result)
                {
                    showOKMessage("Recharge has been done");
                }
                else
                {
                   if(Message.toString().equalsIgnoreCase("Invalid Token"))
                   {
                       showOKMessage1("You session has timed out. Please re login again.");
                   }else {
                       showOKMessage(Message.toString());
                   }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
