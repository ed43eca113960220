/*
 * Lists promotional content languages. onCreate sets up the toolbar and binds an empty list to
 * BusinessAdapter, then posts the device id, session id and key as JSON to
 * "PromoContentLanguages". PromoLanguage shows a spinner when the request starts and appends each
 * returned language to the shared list. It then refreshes the adapter, shows the server message
 * when Success is false, and hides the spinner at the end. Tapping a row opens Languages with that
 * language id. Back and home both finish the screen with a slide animation.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessTools extends ActionBarActivity{
	ListView listView;
	List<BusinessModel>list_model;
	BusinessModel model;
	BusinessAdapter adapter;
	/**
	 * Sent as the "key" field of every promo request.
	 */
	String key="YOUR_PROMO_API_KEY";

	
	/**
	 * Created lazily by showProgDialog and reused, so repeated requests share one dialog instead
	 * of stacking new ones.
	 */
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
		setContentView(R.layout.business_tools);
		// Must run after setContentView, because the toolbar it looks up lives in that layout.
		initLayout();
		listView = (ListView) findViewById(R.id.listView_task);
		
		// The adapter holds this same list object and PromoLanguage appends to it, so replacing
		// the field with a new list would leave the adapter showing the old data.
		list_model = new ArrayList<BusinessModel>();
		adapter = new BusinessAdapter(BusinessTools.this, list_model);
		listView.setAdapter(adapter);
		
		// The request is asynchronous, so the list stays empty until the response arrives.
		getPromoContent();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Log.i("In", "On Item");
				String categoryId=list_model.get(position).getLanguageId(); 
			
				
				
				Intent i = new Intent(BusinessTools.this, Languages.class);
				i.putExtra("languageId", categoryId+"");
				
				startActivity(i);
			}
		});
		
		
	}
	
	
	public void getPromoContent()
	{

		// Appending "" below turns a missing (null) preference into the text "null" instead of
		// making put fail.
		String deviceid = Common.getPreferences(BusinessTools.this, "device_id");
		String sessid = Common.getPreferences(BusinessTools.this, "sessid");

		JSONObject jobj_data = new JSONObject();
		RequestParams params = new RequestParams();
		try{
			
			jobj_data.put("DeviceId", ""+deviceid);
			jobj_data.put("LoginSessionId", ""+sessid);
			jobj_data.put("key", ""+key);
			
			// The reply is handled by PromoLanguage; an exception while building the JSON is only
			// printed, and no request is sent.
			RestHttpClient.postJson(BusinessTools.this,"PromoContentLanguages",jobj_data.toString(), new PromoLanguage());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}

	public void showProgDialog() {
		if (progDialog == null) {
			// Not cancelable, so Back cannot hide the spinner while the request runs.
			progDialog = new ProgressDialog(this,ProgressDialog.THEME_TRADITIONAL);
			progDialog.setCancelable(false);
			progDialog.setMessage("Wait...");
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			progDialog.setProgress(0);
		}
		// A second call while the dialog is up does nothing.
		if (!progDialog.isShowing()) {
			progDialog.show();
		}

	}

	public void dismissProgDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (progDialog != null && progDialog.isShowing()) {
			progDialog.dismiss();
		}

	}


	public void initLayout() {
		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(myToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		// Stays true for the items handled here; any other item falls through to the superclass
		// result.
		boolean status = true;
		switch (item.getItemId()) {
		case android.R.id.home: 

			finish();
			overridePendingTransition(R.anim.left_to_right,
					R.anim.right_to_left);
			break;
		case R.id.action_exit:

			finish();
			// Ends the whole app process after this screen finishes, not just this activity.
			System.exit(0);
			break;
		default:
			status = super.onOptionsItemSelected(item);
			break;
		}

		return status;


	
	}


	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

	}
	
	/**
	 * Asks for confirmation: "yes" finishes this screen, and "No" only closes the dialog.
	 */
	public void showMessage()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BusinessTools.this);

		alertDialogBuilder
		.setMessage("Are you sure,You wanted to Exit")
		.setPositiveButton("yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				
				finish();
			}
		  })
		.setNegativeButton("No",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		
		

	}
	
	public class PromoLanguage extends AsyncHttpResponseHandler
	{
		@Override
		public void onStart() {
			super.onStart();
			showProgDialog();
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			Log.i("Business", ""+ response);
			
			try{
				JSONObject json = new JSONObject(response);
				
				// optJSONArray returns null when "Data" is absent; with Success true,
				// Data.length() then throws, and the catch below shows the generic toast.
				JSONArray Data = json.optJSONArray("Data");
				String Message = json.optString("Message");
				boolean result = json.optBoolean("Success");
				
				if(result)
				{
					// An empty array leaves the list unchanged. Items are appended, not replaced,
					// so a second response adds the same languages again.
					if(Data.length() != 0)
					{
						for(int i=0; i < Data.length(); i++)
						{
							JSONObject obj = Data.optJSONObject(i);
							
							// A new model is created for each entry, so every list element is a
							// separate object even though the field is reused.
							model = new BusinessModel();

							model.setLanguageId(obj.optString("LanguageId"));
							model.setLanguageName(obj.optString("LanguageName"));
							model.setLanguageStr(obj.optString("LanguageStr"));
							
							list_model.add(model);
							adapter.notifyDataSetChanged();
						}
					}
				}
				else
				{
					// When Success is false or missing, the server's Message is shown; optString
					// gives "" if Message is absent.
					Common.showToast(BusinessTools.this, Message, Toast.LENGTH_LONG);
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				Common.showToast(BusinessTools.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
			}
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			Common.showToast(BusinessTools.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// onFinish runs after both success and failure, so the spinner from onStart is hidden
			// either way.
			dismissProgDialog();
		}
	}


	
	
}
