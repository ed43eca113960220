/*
 * Runs the forgot-password screen. It takes a user id from the email field and a mobile number,
 * works out a device id, and posts both as a JSON body to the ForgotPassword endpoint through
 * RestHttpClient. The inner handler shows a spinner from onStart until onFinish, then puts the
 * server reply in an alert dialog. On success, that dialog's OK button returns to Login. The
 * device_id field is filled by sendPassword just before each request, and the handler reads only
 * the reply.
 */
package com.bravalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import java.util.UUID;

import org.json.JSONObject;

public class ForgetPassword extends Activity{
 
		EditText email;
		private ProgressDialog progDialog; 
		EditText mobile;
		Button forgetPassword;
		/**
		 * Set again on every tap and sent as DeviceId. It stays empty when neither the
		 * registration branch nor the permission branch assigns it, and an empty value blocks the
		 * request below.
		 */
		String device_id= "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forget_password);
		email = (EditText)findViewById(R.id.emailEdit_forget);
		mobile = (EditText)findViewById(R.id.mobileEdit_forget);
		forgetPassword = (Button)findViewById(R.id.btnForget_Password);
		forgetPassword.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendPassword();
				
			}
		});
	}
	
	public void sendPassword()
	{
		
		
		// A registered install reuses the device_id stored in preferences. Otherwise the telephony
		// id is read, but only when the READ_PHONE_STATE check passes.
		if(Common.getPreferences(ForgetPassword.this,
				"is_registration").equals("true"))
		{
			device_id=Common.getPreferences(ForgetPassword.this,
				"device_id");
		}
		else
		{
			if(Common.checkPermissionREAD_PHONE_STATE(ForgetPassword.this))
			{
				 
			    TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
			    device_id=String.valueOf(telephonyManager.getDeviceId());
			    
			    // String.valueOf turns a null device id into the text "null". So an empty id and
			    // "null" both fall back to a random UUID, which is a new value on every tap.
			    if(device_id.toString().equals("") || device_id.toString().equals("null")){
				    device_id=UUID.randomUUID().toString();
			    }
			}
		}
				  
				  
				  
				  
				  // Both fields must be non-empty after trimming. Whitespace-only input counts as
				  // empty and only shows the toast.
				  if(((EditText)findViewById(R.id.emailEdit_forget)).getText().toString().trim().equals("") ||
						  mobile.getText().toString().trim().equals("") ){
				 			 
				 			 Common.showToast(ForgetPassword.this,getString(R.string.Msg_ForgotPassword_RequiredFieldMessage), Toast.LENGTH_LONG);
				 			 
				 			 
				 		 }
				 		 else{
				 			 
				 			 
				 			 
				 			 
				 			 // With no device id the request is skipped and no message is shown,
				 			 // so the tap has no visible effect.
				 			 if(!device_id.toString().equalsIgnoreCase(""))
				 			 {
				 				 //Here Calling API for Forgot Password.
				 				 JSONObject data = new JSONObject();
							        RequestParams parms = new RequestParams();
							        
							        try {
										 
											// LoginSessionId is sent as the literal "true" on this
											// screen, not as a stored session id.
											data.put("LoginSessionId","true");
											data.put("key","YOUR_API_KEY");
											data.put("UserId",""+((EditText)findViewById(R.id.emailEdit_forget)).getText().toString().trim());
											data.put("MobileNo",""+((EditText)findViewById(R.id.mobileEdit_forget)).getText().toString().trim());
											data.put("DeviceId",device_id);
											
											Log.i("ForgotPassword", data.toString());
											// The reply is handled asynchronously by
											// ForgotPasswordFromWebAPI. A JSON error while
											// building the body is only printed, and no request
											// goes out.
											RestHttpClient.postJson(ForgetPassword.this,
													"ForgotPassword",data.toString(),
													new ForgotPasswordFromWebAPI());
									 
							        } catch (Exception e) {
							            e.printStackTrace();
							        }
				 				
							        
							        
							}
				 			
				 		 }
				  
				  
				  
				  
				  
				  
				  
		  
	}
 
	
	 /**
	  * Follows the client's callback order: onStart, then onSuccess or onFailure, then onFinish.
	  * This brackets the request with the spinner. Its fields hold the last parsed reply.
	  */
	 public class ForgotPasswordFromWebAPI extends AsyncHttpResponseHandler {
			
		 
		 String message,Data;
		 boolean result;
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
	        public void onFailure(Throwable e) {
	        	 super.onFailure(e);
	        	 Common.showToast(ForgetPassword.this, "Oops!!!Something Went wrong...",
							Toast.LENGTH_LONG);
	            Log.i("On","Failure"+e.toString());
	            
	        }
		 
		

	        @Override
	        public void onSuccess(String response) {
	            super.onSuccess(response);
	            Log.i("ForgotPasswordR",""+response);
	            Log.i("ForgotPasswordR",""+response);
				Log.i("ForgotPasswordR","x "+response);
	             
					JSONObject obj;
					try {
						obj = new JSONObject(response);
						// optBoolean gives false when Success is missing, so such a reply is
						// treated as a failure and its Message is shown. On success the Data text
						// is shown and OK leads to Login. A body that is not JSON only prints the
						// stack trace, and no dialog appears.
						result=obj.optBoolean("Success");
						message=obj.optString("Message");
						Data=obj.optString("Data");
						if(result)
		            	{
		            		displayMessage(ForgetPassword.this, "INFORMATION", Data.toString(), "OK", true); 
		            	}
		            	else
		            	{
		            		displayMessage(ForgetPassword.this, "INFORMATION", message.toString(), "OK", false); 
		            	}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				
	        }
	 }
	 
	 
		/**
		 * Creates the dialog once and reuses it. The isShowing check stops repeated calls from
		 * showing it twice. It cannot be cancelled, so the user waits until onFinish.
		 */
		public void showProgDialog() {
			if (progDialog == null) {
				progDialog = new ProgressDialog(this,
						ProgressDialog.THEME_TRADITIONAL);
				progDialog.setCancelable(false);
				progDialog.setMessage("Wait...");
				progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progDialog.setProgress(0);
			}

			if (!progDialog.isShowing())
				progDialog.show();
		}
		
		/**
		 * Does nothing if no dialog was ever created or it is already hidden.
		 */
		public void dismissProgDialog() {
			if (progDialog != null) {
				if (progDialog.isShowing()) {
					progDialog.dismiss();
				}
			}
		}
		
		/**
		 * Builds the alert on the given activity. OK always closes it. When is_finish is true, OK
		 * also starts Login and finishes this screen, so Back does not return here. Any exception
		 * while building or showing the dialog is swallowed.
		 */
		public void displayMessage(Activity acontext, final String title,
				final String msg, final String btn_text, final boolean is_finish) {
			final Activity context = acontext;
			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			conMgr.getActiveNetworkInfo();

			// show alert message
			try {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);

				// set title
				alertDialogBuilder.setTitle(title);
				alertDialogBuilder.setMessage(msg);
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
				Log.i("message", "Show Dialog: ");
				// on OK, go back to login when requested
				alertDialogBuilder.setPositiveButton(btn_text,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								if (is_finish) {
									Intent in = new Intent(ForgetPassword.this,
											Login.class);
									startActivity(in);
									finish();
								}
							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} catch (Exception e) {
			}
		}

}
