/*
 * Shows a list of shopping offers fetched from the server's "Shopping" endpoint with AddType 3.
 * Once the activity exists, onActivityCreated starts an empty list and calls getTaskList, which
 * posts a JSON body built from stored preferences. The inner MemberAppList handler shows a spinner
 * when the request starts. On success it fills list_model from the "Data" array and binds it
 * through ShoppingAdapter, and it dismisses the spinner when the request finishes. A row whose
 * title is "Facility Not Avaialable", compared ignoring case, adds nothing to the list; instead it
 * shows the completed-task panel and hides the list.
 */
package SlidingTabs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class Fragment_VoucherByAdmin extends Fragment implements android.view.View.OnClickListener {

	View view;

	ListView listView;

	/**
	 * Rows handed to ShoppingAdapter. The list is created in onActivityCreated, and getTaskList
	 * must run after that because onSuccess appends to this list.
	 */
	List<ShoppingModel> list_model;
	/**
	 * Scratch row used by onSuccess. Each loop pass assigns a fresh instance before filling it, so
	 * rows already added to list_model are never overwritten.
	 */
	ShoppingModel model;
	ShoppingAdapter adapter;
	/**
	 * Panel shown in place of the list when the server returns the not-available title.
	 */
	LinearLayout Fragment_VoucherByAdmin_llTaskCompleted;
	
	/**
	 * Created lazily by showProgDialog and reused across requests; dismissProgDialog only hides
	 * it.
	 */
	private ProgressDialog progDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.tabcontent_voucheradmin, container, false);

		// Views are looked up here, before onActivityCreated triggers the request whose callbacks
		// change their visibility and adapter.
		listView = (ListView) view.findViewById(R.id.listView_Fragment_VoucherByAdmin);

		Fragment_VoucherByAdmin_llTaskCompleted = (LinearLayout) view.findViewById(R.id.Fragment_VoucherByAdmin_llTaskCompleted);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A new empty list on each activity creation, so rows from an earlier response are not
		// carried into a new one.
		list_model = new ArrayList<ShoppingModel>();

		getTaskList();
	}

	@Override
	public void onClick(View view) {

	}

	public void getTaskList() {
		// Device and session identifiers come from stored preferences. The "" + value below turns
		// a null into the text "null" rather than leaving the field out.
		String GenId = Common.getPreferences(getActivity(), "device_id");
		String loginSessionId = Common.getPreferences(getActivity(), "LoginSessionId");
		JSONObject MemParams = new JSONObject();

		RequestParams params = new RequestParams();
		try {
			MemParams.put("DeviceId", "" + GenId);
			MemParams.put("LoginSessionId", "" + loginSessionId);
			MemParams.put("key", "YOUR_API_KEY");
			// AddType 3 selects the kind of listing requested from the Shopping endpoint. GoogleId
			// is put as returned, so a null value makes JSONObject.put remove that key instead of
			// sending it.
			MemParams.put("AddType", "3");
			MemParams.put("GoogleId", Common.getPreferences(getActivity(), "GoogleID"));
			Log.i("VoucherAdmin", "" + MemParams.toString());
			// The body is sent as a JSON string and the call returns at once. All response
			// handling happens later in the MemberAppList callbacks, not in this method.
			RestHttpClient.postJson(getActivity(), "Shopping", MemParams.toString(), new MemberAppList());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Response handler for one Shopping request. It reads and writes the fragment's list, adapter
	 * and views directly.
	 */
	public class MemberAppList extends AsyncHttpResponseHandler {

		public MemberAppList() {
			super();
		}

		@Override
		public void onStart() {
			super.onStart();
			// The spinner appears when the request starts. onFinish hides it whether the call
			// succeeded or failed.
			showProgDialog();
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);

			Log.i("VoucherAdminR", "" + content);
			try {
				JSONObject obj = new JSONObject(content);
				// optJSONArray gives null when "Data" is missing or is not an array. optBoolean
				// gives false when "Success" is missing, which routes to the toast branch.
				JSONArray jArray = obj.optJSONArray("Data");
				boolean status = obj.optBoolean("Success");
				String message = obj.optString("Message");
				if (status) {

					// An empty array leaves both the adapter and the list view untouched.
					if (jArray.length() != 0) {
						Log.i("VoucherAdminR", "1");
						for (int i = 0; i < jArray.length(); i++) {
							model = new ShoppingModel();
							JSONObject order = jArray.optJSONObject(i);
							Log.i("VoucherAdminR", "2" + order.optString("Title").toString());
							// Example: a Data array of [{Title:"Facility Not Avaialable"}] adds no
							// row, shows the completed panel and hides the list. The adapter is
							// still set afterwards, with zero rows.
							if (order.optString("Title").toString().equalsIgnoreCase("Facility Not Avaialable")) {
								Log.i("VoucherAdminR", "3");
								Fragment_VoucherByAdmin_llTaskCompleted.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
								Log.i("VoucherAdminR", "33");
							} else {
								Log.i("VoucherAdminR", "4");
								// Fields are read with optString, which gives an empty string for
								// a missing key. AddId is always blank for these rows.
								model.setAddId("");
								model.setBigBanner(order.optString("BigBanner") + "");
								model.setSmallBanner(order.optString("SmallBanner") + "");
								model.setTitle(order.optString("Title") + "");
								model.setDescription(order.optString("Description") + "");
								// The server's "URL" field becomes the tracking URL that
								// ShoppingAdapter passes on when Shop Now is tapped.
								model.setTrackingURL(order.optString("URL") + "");
								Log.i("Small", order.optString("SmallBanner") + "");
								list_model.add(model);
							}
						}
						Log.i("Size", list_model.size() + "");
						// The adapter wraps list_model itself, so it shows exactly the rows
						// collected in the loop above.
						adapter = new ShoppingAdapter(getActivity(), list_model);
						listView.setAdapter(adapter);
					}

				} else {
					// On a server-side failure, the Message text is shown as a long toast and the
					// list is left as it was.
					Common.showToast(getActivity(), "" + message, Toast.LENGTH_LONG);
				}
			} catch (Exception e) {
				// Malformed JSON is only printed; the spinner is still dismissed by onFinish.
				e.printStackTrace();
			}

		}

		@Override
		public void onFinish() {
			super.onFinish();
			dismissProgDialog();
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			// Network or HTTP failures show a fixed message, and onFinish still runs afterwards to
			// remove the spinner.
			Common.showToast(getActivity(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
		}
	}

	public void showProgDialog() {
		// Built once, on first use, from getActivity(). It is non-cancelable, so the user cannot
		// dismiss it while the request runs.
		if (progDialog == null) {
			progDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_TRADITIONAL);

			progDialog.setCancelable(false);
			progDialog.setMessage("Wait...");
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setProgress(0);
		}
		// The isShowing check avoids showing the dialog a second time when a new request starts
		// while one is still pending.
		if (!progDialog.isShowing()) {
			progDialog.show();
		}
	}

	public void dismissProgDialog() {
		// Does nothing if no dialog was ever created or if it is already hidden.
		if (progDialog != null && progDialog.isShowing())
			progDialog.dismiss();
	}
}
