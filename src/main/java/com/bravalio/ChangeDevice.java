/*
 * Moves the account to this device. The user enters a member id, mobile number and password.
 * changeDevice takes the device id from the phone (or a random UUID), checks the fields in order
 * and posts them as JSON to "Change_Device_Id". callWebAPI shows a spinner while the request runs.
 * On success it stores the returned data and the new device id in preferences, opens MainActivity
 * and closes this screen; when Success is false it shows the server message in a dialog. Nothing
 * is checked or sent unless the phone-state permission check passes.
 */
package com.bravalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.FormValidation;
import common.RestHttpClient;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeDevice extends Activity{
	PagerAdapter pageradapter;
	ViewPager viewPager;
	EditText MemberId, MobileNo, Password;
	Button btnSubmit;
	/**
	 * Set in changeDevice and read again by callWebAPI on success, so the id saved to preferences
	 * is the one that was sent.
	 */
	String deviceid = "";
	
	
	private ProgressDialog progDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Colour the status bar on Lollipop and later
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    Window window = getWindow();
		       window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		       window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		       window.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
		    }
		setContentView(R.layout.change_device);
		

		

		MemberId = (EditText) findViewById(R.id.ChangeDevice_MemberId);
		MobileNo = (EditText) findViewById(R.id.ChangeDevice_mobileNumber);
		Password = (EditText) findViewById(R.id.ChangeDevice_Password);
		btnSubmit = (Button) findViewById(R.id.ChangeDevice_btnChangeDevice);
		
		

		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeDevice();
				
			}
		});
		
	}
	
	
	
	public void changeDevice()
	{

		// When this returns false, the method neither validates the fields nor sends anything.
		if (Common.checkPermissionREAD_PHONE_STATE(this)) {

			TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// String.valueOf turns a null result into the text "null", which is why the next check
			// compares against "null" as well as "".
			deviceid=String.valueOf(manager.getDeviceId());
			
			// Fall back to a random id when the device reports no IMEI
			if (deviceid.equals("") || deviceid.equals("null")) {
				// A new UUID is made on every attempt, so without a device id each submit sends a
				// different id.
				deviceid = UUID.randomUUID().toString();
			}

			String _MemberId = MemberId.getText().toString().trim();
			String _MobileNo = MobileNo.getText().toString().trim();
			String _Password = Password.getText().toString().trim();
			
			
			
			
			// After the fallback, deviceid is never empty here; the check rejects any field that
			// is blank after trimming, so spaces alone count as empty.
			if (deviceid.equals("") || _MemberId.equals("") || _MobileNo.equals("") || _Password.equals("")) {
				Common.showToast(ChangeDevice.this, "All Fields are mandatory", Toast.LENGTH_LONG);
			}
			
			else if((_MemberId.length() <=1)){
				
				showMessage(getResources().getString(
						R.string.form_errmsg_bothpwdnotmatched));
				MemberId.requestFocus();
			}
			else if (!FormValidation.isValidMobile(_MobileNo)) {

				showMessage(getResources().getString(
						R.string.form_errmsg_mobilenowrong));
				MobileNo.requestFocus();
			} 
			else if (FormValidation.isLessLength(_Password, 8)) {

				showMessage(getResources().getString(
						R.string.form_errmsg_minpwdlength));
				Password.requestFocus();
			} 
			else if (FormValidation.isGreaterLength(_Password, 15)) {

				showMessage(getResources().getString(
						R.string.form_errmsg_maxpwdlength));
				Password.requestFocus();
			}
			else
			{

				JSONObject jobj_data = new JSONObject();
				RequestParams params = new RequestParams();
				String model="";
				try{
					model = Build.MODEL;
					
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				try{

					jobj_data.put("DeviceId",""+ deviceid);
					jobj_data.put("MemberId", ""+ _MemberId);
					jobj_data.put("MobileNo", ""+ _MobileNo);
					jobj_data.put("Password", ""+ _Password);
					
					jobj_data.put("key", "YOUR_DEVICE_API_KEY");
					

					// Sent asynchronously; the outcome arrives in callWebAPI, and an exception
					// while building the JSON is only printed.
					RestHttpClient.postJson(ChangeDevice.this,"Change_Device_Id", jobj_data.toString(), new callWebAPI());
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		
	}

	


	public void showProgDialog() {
		if (progDialog == null) {
			progDialog = new ProgressDialog(this,ProgressDialog.THEME_TRADITIONAL);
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
		if (progDialog != null && progDialog.isShowing()) {
			progDialog.dismiss();
		}

	}

	
	
	
	public void showOKMessage(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChangeDevice.this);
		alertDialogBuilder.setMessage(msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}
	
	/**
	 * Behaves the same as showOKMessage; the changeDevice checks use it to report a failed field,
	 * and OK only closes the dialog.
	 */
	public void showMessage(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChangeDevice.this);
		alertDialogBuilder.setMessage(msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	} 
	
	
	public class callWebAPI extends AsyncHttpResponseHandler
	{
		/**
		 * Overwritten on every response, so they hold only the most recent reply.
		 */
		String message;
		boolean result;
		
		@Override
		public void onStart() {
			super.onStart();
			Log.i("On", "Start");
			showProgDialog();
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			Log.i("Change_Device_Id", "x "+response);
			try{
				JSONObject obj = new JSONObject(response);
				
				JSONArray Data = obj.optJSONArray("Data");
				// optBoolean yields false when Success is missing, so a reply without the flag is
				// treated as a failure.
				result = obj.optBoolean("Success");
				message = obj.optString("Message");
				
				if(result)
				{
					Log.i("Registration_deviceid", deviceid);
					
					// The returned Data is stored first, and device_id is saved only on success,
					// so a failed attempt keeps the previous id in preferences.
					Common.loadAppDataOnceinLiftime(ChangeDevice.this,Data);
					Common.setPrefrences(ChangeDevice.this, "device_id", deviceid);
					
					Common.showToast(ChangeDevice.this, message, Toast.LENGTH_LONG);
					
					Intent in = new Intent(ChangeDevice.this, MainActivity.class);
					startActivity(in);
					// Finishing stops Back from returning to this form after the switch.
					finish();
					
				}
				else
				{
					// On failure the form stays open with its values, so the user can correct them
					// and submit again.
					showOKMessage(message.toString());
				}
				
				
				}
				catch(Exception ex)
				{
					// A reply that is not valid JSON is only printed, with no message to the user;
					// onFinish still hides the spinner.
					ex.printStackTrace();
				}
			
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			Common.showToast(ChangeDevice.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
			Log.i("On", "Failure"+error.toString());
			
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Runs after both success and failure, so the spinner from onStart is always hidden.
			dismissProgDialog();
		}
		
	}

}
