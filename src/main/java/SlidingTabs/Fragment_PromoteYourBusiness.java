/*
 * Shows a list of promotion entries. onActivityCreated creates list_model and getPromoteList posts
 * the device id, session id and key to PromoteYourBusiness. PromoteList reads the reply as a JSON
 * array, keeps each element whose own Success flag is true as a PromoteModel with its Data and
 * Title, and binds the list to a new PromoteAdapter. A single progress dialog is shown when the
 * request starts and dismissed when it finishes.
 */
package SlidingTabs;

import android.app.AlertDialog;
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

public class Fragment_PromoteYourBusiness extends Fragment {
	ListView listView;
	View view;
	private ProgressDialog progDialog;
	PromoteModel model;
	List<PromoteModel> list_model;
	PromoteAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.tabcontent_promte, container, false);
		listView=(ListView) view.findViewById(R.id.listView_task);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		list_model=new ArrayList<PromoteModel>();
		getPromoteList();
	}
	
	
	public void getPromoteList() {
		String deviceId=Common.getPreferences(getActivity(), "device_id");
		String sessionid=Common.getPreferences(getActivity(), "sessid");
		JSONObject jsonobject=new JSONObject();
		RequestParams params=new RequestParams();
		try {
			// A null preference is sent as the text "null" because of the ""+ concatenation.
			jsonobject.put("DeviceId", ""+deviceId);
			jsonobject.put("LoginSessionId", ""+sessionid);
			jsonobject.put("key", "YOUR_SERVICE_KEY");
			RestHttpClient.postJson(getActivity(), "PromoteYourBusiness", jsonobject.toString(), new PromoteList());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created once and reused; the isShowing check keeps a second request from showing it twice.
	 */
	public void showProgDialog() {
		if (progDialog == null) {
			progDialog = new ProgressDialog(getActivity(),
					AlertDialog.THEME_TRADITIONAL);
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
	
	public class PromoteList extends AsyncHttpResponseHandler{

		@Override
		public void onStart() {
			super.onStart();
			showProgDialog();
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			Log.i("PromoteYourBusiness", ""+content);
			try {
				// The reply must be a top-level JSON array; an object reply throws here and ends
				// in the toast below.
				JSONArray jsonarray=new JSONArray(content);
				// An empty array sets no adapter, so the list keeps whatever it showed before.
				if(jsonarray.length() !=0){
					for(int i=0;i<jsonarray.length();i++){
						model=new PromoteModel();
						JSONObject obj=jsonarray.optJSONObject(i);
						boolean isASS=obj.optBoolean("Success");
						String mesg=obj.optString("Message");
						// Each element carries its own Success flag; elements with false are
						// skipped without a message.
						if(isASS){
							model.setData(obj.optString("Data"));
							model.setTitle(obj.optString("Title"));
							list_model.add(model);
						}
					}
					// The adapter is set even when no element succeeded, which leaves the list
					// empty. Parse errors are toasted and leave the list unchanged.
					adapter=new PromoteAdapter(getActivity(),list_model);
					listView.setAdapter(adapter);
				}
			} catch (Exception e) {
				Common.showToast(getActivity(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
			}
			
		}
		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			Common.showToast(getActivity(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
		}
		@Override
		public void onFinish() {
			super.onFinish();
			dismissProgDialog();
		}
		
	}

}
