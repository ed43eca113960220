/*
 * Signs a member in and records the session for later screens. checkLogin picks a device id,
 * either the one stored after an earlier login or one read from TelephonyManager with a random
 * UUID fallback. It then posts the user id, password and that id as JSON to the "CheckLogin" call.
 * RegisterSubmit_Login shows the spinner while the call runs; on success it saves the returned
 * data, flags, device id and session id in preferences, opens MainActivity and finishes. The
 * device_id field carries the chosen id from checkLogin to the handler, so the id that is saved is
 * the one that was sent.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends Activity {

    Button signin;
    EditText userIdLogin,passLogin;

    ViewPager viewPager;
    PagerAdapter pageradapter;
    private ProgressDialog progDialog;
    /**
     * Starts empty. When the device is not registered and READ_PHONE_STATE is not granted,
     * checkLogin leaves it unchanged and that value is sent.
     */
    String device_id="";
    /**
     * Four pages for ProfileViewPagerAdapter, so its getCount returns 4.
     */
    Integer[] images = {
            R.drawable.banner_3, R.drawable.banner_3, R.drawable.banner_3,
            R.drawable.banner_3};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Drop the translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Let the window draw the system bar backgrounds itself
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }
        setContentView(R.layout.login);
        signin=(Button) findViewById(R.id.btnSignin);
        userIdLogin=(EditText)findViewById(R.id.emailEdit_login);
        passLogin=(EditText)findViewById(R.id.passwordEdit_login);
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLogin();
            }

        });

    }

    public void checkLogin()
    {
        String userID=userIdLogin.getText().toString();
        String passWord=passLogin.getText().toString();
        // "is_registration" becomes "true" only after a successful login, and from then on the
        // device id saved at that time is reused.
        if(Common.getPreferences(Login.this, "is_registration").equals("true")) {
            device_id= Common.getPreferences(Login.this,"device_id");
        }
        else
        {
            if( Common.checkPermissionREAD_PHONE_STATE(Login.this)) {
                TelephonyManager mTelephonyManager = null;
                mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                // String.valueOf turns a null id into the text "null", so both "" and "null" fall
                // back to a random UUID.
                device_id=String.valueOf(mTelephonyManager.getDeviceId());
                if(device_id.equals("") || device_id.equals("null"))
                    device_id = UUID.randomUUID().toString();
            }

        }
        // The device id is derived before this check, so it changes even when the form is
        // incomplete and no request goes out.
        if(userID.equals("") || passWord.equals(""))
        {
            Common.showToast(Login.this,"All fields are mandatory",Toast.LENGTH_LONG);
        }
        else
        {
            JSONObject data = new JSONObject();
            RequestParams param = new RequestParams();
            try {
                data.put("UserId", "" + userID);
                data.put("Password", "" + passWord);
                data.put("UDID",device_id);
                data.put("key", "YOUR_API_KEY");

                Log.i("CheckLogin",""+userID);
                // The request is asynchronous; RegisterSubmit_Login reacts when the reply arrives.
                RestHttpClient.postJson(Login.this, "CheckLogin", data.toString(), new RegisterSubmit_Login());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The links under the form open the screen their tag names. Sponser sends the stored
     * device_id, so one is derived and kept first, as checkLogin derives it.
     */
    public void openLink(View v) {
        if (Common.getPreferences(this, "device_id").equals("") && Common.checkPermissionREAD_PHONE_STATE(this)) {
            device_id = String.valueOf(((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
            // As in checkLogin, "" and "null" become a random UUID, and the id is saved so that
            // later screens read the same value.
            Common.setPrefrences(this, "device_id", device_id.equals("") || device_id.equals("null") ? UUID.randomUUID().toString() : device_id);
        }
        // The tag must be a String holding an activity class name in this app's package; any other
        // tag type makes the cast throw ClassCastException.
        startActivity(new Intent().setClassName(this, (String) v.getTag()));
    }

    public void showProgDialog() {
        // Created once and reused. It is not cancelable, so it stays up until onFinish dismisses
        // it.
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
    /**
     * A message dialog whose single OK button only closes it.
     */
    public void showOKMessage(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder
                .setMessage(msg);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    public class RegisterSubmit_Login extends AsyncHttpResponseHandler{
        /**
         * result and message keep the last reply's Success flag and ErrorMsg text.
         */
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
            // Network and server errors get a generic toast, and onFinish still removes the
            // spinner.
            Common.showToast(Login.this,"Oops!!!Something Went wrong...",Toast.LENGTH_LONG);
            Log.i("On","Failure"+throwable.toString());
        }

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("CheckLogin",""+s);
            try{
                JSONArray Data;
                JSONObject obj = new JSONObject(s);
                // optJSONArray gives null when "Data" is absent, and that null is what gets passed
                // to Common.loadAppData.
                Data = obj.optJSONArray("Data");
                obj = new JSONObject(s);
                result=obj.optBoolean("Success");
                // On failure the text comes from "ErrorMsg"; if that key is missing, optString
                // yields "" and the toast is empty.
                message=obj.optString("ErrorMsg");
                JSONObject member = obj.optJSONObject("Member");
                if(result)
                {

                    Common.loadAppData(Login.this, Data);
                    // These flags make the next checkLogin reuse the saved device id. LevelIncome
                    // reads the session from "sessid", and the same value is also kept under
                    // "LoginSessionId".
                    Common.setPrefrences(Login.this, "is_registration", "true");
                    Common.setPrefrences(Login.this, "is_sponsor", "true");
                    Common.setPrefrences(Login.this, "is_Loggedin", "true");
                    Common.setPrefrences(Login.this, "device_id", device_id);
                    Common.setPrefrences(Login.this, "device_id", device_id);
                    Common.setPrefrences(Login.this, "LoginSessionId", obj.optString("LoginSessionId"));
                    Common.setPrefrences(Login.this, "sessid", obj.optString("LoginSessionId"));
                    Intent mainIntent = new Intent(Login.this, MainActivity.class);
                    Login.this.startActivity(mainIntent);
                    // Finishing removes the login screen, so going back from MainActivity does not
                    // return to it.
                    finish();

                }
                else {
                    Common.showToast(Login.this,message,Toast.LENGTH_LONG);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                Common.showToast(Login.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Pages through the images array. instantiateItem returns the inflated view itself as the page
     * key; isViewFromObject compares it by identity and destroyItem removes it. The root of
     * viewpager_item must be a RelativeLayout, or the casts here throw ClassCastException.
     */
    class ProfileViewPagerAdapter extends PagerAdapter {

        public ProfileViewPagerAdapter() {

        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.viewpager_item,container, false);
            ImageView userImages = (ImageView) itemView.findViewById(R.id.userImage);
            userImages.setBackgroundResource(images[position]);
            ((ViewPager) container).addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }

    }
}
