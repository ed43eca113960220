/*
 * onCreate binds an empty list to the ListView through CategoryAdapter. getCategoryFiles then
 * posts PromoBusinessToolFiles with the stored device and session ids and the intent's two extras.
 * CategoryFiles shows the wait dialog and appends one CategoryModel per Data row to the shared
 * list_model, then notifies the adapter; on failure it toasts the server's Message. The dialog is
 * hidden in onFinish. The up arrow closes the screen with a slide animation.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import common.RestHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the files of the business-tool category named by the launching intent's categoryId and
 * languageId; CategoryAdapter opens a file's URL when its row is tapped.
 */
public class Category extends AppCompatActivity {

	List<CategoryModel> list_model;
	ListView listView;
	CategoryAdapter adapter;
	String key="YOUR_API_KEY";
	private ProgressDialog progDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_tools);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listView=(ListView)findViewById(R.id.listView_task);
		list_model=new ArrayList<CategoryModel>();
		// The adapter keeps this same list, so rows the handler appends show once
		// notifyDataSetChanged runs.
		adapter=new CategoryAdapter(Category.this, list_model);
		listView.setAdapter(adapter);
		getCategoryFiles();
	}

	public void getCategoryFiles(){
		JSONObject data = new JSONObject();
		try {
			data.put("DeviceId",""+Common.getPreferences(Category.this,"device_id"));
			data.put("LoginSessionId",""+Common.getPreferences(Category.this,"sessid"));
			data.put("key",""+key);
			// A missing extra is sent as the text "null", since string concatenation turns null
			// into "null".
			data.put("LanguageId",""+getIntent().getStringExtra("languageId"));
			data.put("CategoryId",""+getIntent().getStringExtra("categoryId"));
			RestHttpClient.postJson(Category.this,"PromoBusinessToolFiles",data.toString(),new CategoryFiles());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class CategoryFiles extends AsyncHttpResponseHandler {

		@Override
		public void onStart() {
			super.onStart();
			showProgDialog();
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			try {
				JSONObject json=new JSONObject(response);
				// Read before the Success check; a failed reply never uses it.
				JSONArray Data=json.optJSONArray("Data");
				if(json.optBoolean("Success"))
				{
					// Rows are added to what the list already holds, so a second call to
					// getCategoryFiles appends a second set.
					for(int i=0;i<Data.length();i++)
					{
						JSONObject obj=Data.optJSONObject(i);
						CategoryModel model=new CategoryModel();
						model.setTitle(obj.optString("Title"));
						model.setFilePath(obj.optString("FilePath"));
						list_model.add(model);
					}
					// Tells the ListView that list_model has grown so it redraws.
					adapter.notifyDataSetChanged();
				}
				else{
					Common.showToast(Category.this, json.optString("Message"), Toast.LENGTH_LONG);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			dismissProgDialog();
		}
	}

	public void showProgDialog() {
		// Built once and reused for later requests.
		if (progDialog == null) {
			progDialog = new ProgressDialog(this, ProgressDialog.THEME_TRADITIONAL);
			progDialog.setCancelable(false);
			progDialog.setMessage("Wait...");
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		// Shown only when hidden, so repeated onStart calls do not stack dialogs.
		if (!progDialog.isShowing())
			progDialog.show();
	}

	public void dismissProgDialog() {
		// Does nothing when no dialog was ever built or it is already hidden.
		if (progDialog != null && progDialog.isShowing()) {
			progDialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			// Comes after finish so the closing uses these slide animations instead of the
			// default.
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
