/*
 * Lists the business-tool categories for one language. It reads languageId from the launching
 * intent and posts it, with the stored device id, session id and key, to the
 * PromoBusinessToolCategories endpoint. The PromoLanguageId handler turns each returned element
 * into a LanguagesModel, appends it to the list the adapter shares, and refreshes the view. A
 * spinner covers the request. Tapping a row opens Category with that row's categoryId and the same
 * languageId.
 */
package com.bravalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Languages extends Activity{

	/**
	 * The same list instance is handed to the adapter. Rows appended in onSuccess therefore appear
	 * on notify, and click positions index this list directly.
	 */
	List<LanguagesModel> list_model;
	LanguagesModel model;
	ListView listView;
	LanguageAdapter adapter;
	String key="YOUR_API_KEY";
	private ProgressDialog progDialog;
	String languageId="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabcontent_2);
		listView=(ListView)findViewById(R.id.listView_task);
		list_model=new ArrayList<LanguagesModel>();
		adapter=new LanguageAdapter(Languages.this, list_model);
		listView.setAdapter(adapter);
		// getStringExtra gives null when the extra is absent. The ""+ concatenations below then
		// send and forward the text "null".
		languageId=getIntent().getStringExtra("languageId");
		getPromoContentLanguage();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				String categoryId=list_model.get(position).getCategoryId();
				Intent categoryIntent=new Intent(Languages.this,Category.class);
				categoryIntent.putExtra("categoryId", ""+categoryId);
				categoryIntent.putExtra("languageId", ""+languageId);
				startActivity(categoryIntent);
				
			}
		});
	}

	public void getPromoContentLanguage(){
		
		// The device and session ids are read from preferences and joined with the key and
		// languageId into the JSON body.
		String deviceId=Common.getPreferences(Languages.this,"device_id");
		String sessionId=Common.getPreferences(Languages.this,"sessid");
	 
		
	    JSONObject data = new JSONObject();
        RequestParams parms = new RequestParams();
        
    	

        try {
			data.put("DeviceId",""+deviceId);
			data.put("LoginSessionId",""+sessionId);
			data.put("key",""+key);
			data.put("LanguageId",""+languageId);
			
			Log.i("Login", data.toString());
            RestHttpClient.postJson(Languages.this,
            		"PromoBusinessToolCategories",data.toString(),
                    new PromoLanguageId());
            
		} catch (Exception e) {
			e.printStackTrace();
		} 
        
            
  
	}
	/**
	 * Parses the category reply and fills list_model. It shows the spinner from onStart until
	 * onFinish, whatever the outcome.
	 */
	public class PromoLanguageId extends AsyncHttpResponseHandler {
	    

		

        @Override
        public void onStart() {
            super.onStart();
            showProgDialog();
        }

       
		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			
			Log.i("Business", ""+response);
			
			boolean result;
			String Message;
			JSONArray Data;
			try {
				JSONObject json=new JSONObject(response);
				// optJSONArray returns null when Data is absent or is not an array. On a
				// successful reply that makes Data.length() throw, and the catch turns this into
				// the generic toast.
				Data=json.optJSONArray("Data");
				Message=json.optString("Message");
				result=json.optBoolean("Success");
				if(result)
				{
					// An empty array leaves the list unchanged and shows no message. Each element
					// becomes a new LanguagesModel, with CategoryHeading mapped to the title and
					// CategoryImgPath to the image path. The adapter is notified after every
					// append.
					if(Data.length()!=0){
						for(int i=0;i<Data.length();i++)
						{
							JSONObject obj=Data.optJSONObject(i);
							
                               model=new LanguagesModel();
                             {

                                    model.setCategoryId(obj.optString("CategoryId"));
                                    model.setCategoryImagePath(obj.optString("CategoryImgPath"));
                                    model.setCategoryName(obj.optString("CategoryName"));
                                    model.setCategoryTitle(obj.optString("CategoryHeading"));
                                    list_model.add(model);
                                    adapter.notifyDataSetChanged();
                                }


						}
					}
				}
				else{
					// A false or missing Success shows the server's Message as a toast.
					Common.showToast(Languages.this, Message, Toast.LENGTH_LONG);
					
				}
				
				
			
			
			} catch (Exception e) { 
				e.printStackTrace();
				Common.showToast(Languages.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);			
			}
			
		
		}
        
        /**
         * Failures are toasted. onFinish still hides the dialog.
         */
        @Override
		public void onFailure(Throwable e) {
			super.onFailure(e);
			Common.showToast(Languages.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
			 
		}
        
        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }

    }
	
	/**
	 * Uses the same lazily created, non-cancelable spinner as the password screen. Repeated calls
	 * do not show it twice.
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

	public void dismissProgDialog() {
		if (progDialog != null) {
			if (progDialog.isShowing()) {
				progDialog.dismiss();
			}
		}
	}
}
