/*
 * Shows a list of shopping entries fetched from the server's "Shopping" endpoint. onCreateView
 * inflates the layout and finds the list. onActivityCreated starts an empty list and calls
 * getTaskList, which posts a JSON body built from stored preferences. The MemberAppList handler
 * keeps a progress dialog up while the request runs. It turns each element of the response's
 * "Data" array into a ShoppingModel and binds the result to the list through a ShoppingAdapter.
 * One lazily created dialog is shared by showProgDialog and dismissProgDialog.
 */
package SlidingTabs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bravalio.Common;
import com.bravalio.R;

import common.RestHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Shopping extends Fragment implements View.OnClickListener {

	View view;
	ListView listView;
	ShoppingAdapter adapter;
	/**
	 * Entries built from the response; recreated in onActivityCreated, so each activity creation
	 * starts from an empty list before the request goes out.
	 */
	List<ShoppingModel> list_model;
	/**
	 * Holds the most recently built entry; each loop pass assigns a fresh instance before adding
	 * it, so list items are never shared.
	 */
	ShoppingModel model;
	private ProgressDialog progDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tabcontent_shopping, container, false);
		listView= (ListView)view.findViewById(R.id.listView_shopping);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must exist before getTaskList runs, because the response handler appends to it.
		list_model = new ArrayList<ShoppingModel>();
		getTaskList();
	}

	@Override
	public void onClick(View v) {

	}
	public class MemberAppList extends AsyncHttpResponseHandler {

		@Override
		public void onStart() {
			super.onStart();
			showProgDialog();
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			Log.i("ShoppingR", "" + response);
			try {
				JSONObject json = new JSONObject(response);
				// optJSONArray gives null when "Data" is absent or not an array; with Success
				// true, data.length() then throws and the catch below absorbs it, so nothing is
				// shown.
				JSONArray data = json.optJSONArray("Data");
				boolean result = json.optBoolean("Success");
				String message = json.optString("Message");
				if (result) {
					// An empty array leaves the adapter unset and the list stays blank, with no
					// message.
					if (data.length() != 0) {
						for (int i = 0; i < data.length(); i++) {
							model = new ShoppingModel();
							JSONObject obj = data.optJSONObject(i);
							// AddId is always blank; the other fields copy response strings, and
							// optString yields "" for absent keys.
							model.setAddId("");
							model.setBigBanner("" + obj.optString("BigBanner"));
							model.setSmallBanner(""+obj.optString("SmallBanner"));
							model.setTitle(""+obj.optString("Title"));
							model.setDescription(""+obj.optString("Description"));
							model.setTrackingURL(""+obj.optString("URL"));
							list_model.add(model);
						}
						// The adapter is built once, after the loop, over the whole accumulated
						// list.
						adapter = new ShoppingAdapter(getActivity(), list_model);
						listView.setAdapter(adapter);
					}
				} else {
					Common.showToast(getActivity(), message, Toast.LENGTH_LONG);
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

		@Override
		public void onFailure(Throwable arg0) {
			super.onFailure(arg0);
			Common.showToast(getActivity(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);

		}
	}

	/**
	 * Reads device, session and Google ids from preferences and posts them with AddType "1".
	 * Concatenating with "" turns a null preference into the text "null" for the first two.
	 */
	public void getTaskList() {
		String deviceId = Common.getPreferences(getActivity(), "device_id");
		String sessionId = Common.getPreferences(getActivity(), "LoginSessionId");
		JSONObject data = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			data.put("DeviceId", "" + deviceId);
			data.put("LoginSessionId", "" + sessionId);
			data.put("key", "YOUR_APP_KEY");
			data.put("AddType", "1");
			data.put("GoogleId", Common.getPreferences(getActivity(), "GoogleID"));
			RestHttpClient.postJson(getActivity(), "Shopping",
					data.toString(), new MemberAppList());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates one non-cancelable spinner dialog on first use and reuses it; the isShowing check
	 * keeps a second show from stacking.
	 */
	public void showProgDialog() {
		if (progDialog == null) {
			progDialog = new ProgressDialog(getActivity(),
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
	 * Does nothing if the dialog was never created or is already hidden.
	 */
	public void dismissProgDialog() {
		if (progDialog != null && progDialog.isShowing())
			progDialog.dismiss();
	}

}
