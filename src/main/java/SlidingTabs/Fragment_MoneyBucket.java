/*
 * Builds a list of offered apps, filtered by which packages are installed on the device. On
 * activity creation, getAppList0 collects every installed package name and getTaskList0 posts
 * GetMemberAppList. MemberAppList0 keeps the AppId of each returned entry whose PackageName is
 * installed and, when it finishes, calls getNewList. getNewList posts those ids to
 * GetMoneyBucketAppList, and NewMemberAppList turns each returned entry into a MoneyBucketModel
 * for the ListView or shows the completion panel. The handlers share list_model, matchedapp and
 * one progress dialog, which each request shows on start and dismisses on finish.
 */
package SlidingTabs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bravalio.Common;
import com.bravalio.R;

import common.RestHttpClient;

import java.util.ArrayList;
import java.util.List;

import lazyloading.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_MoneyBucket extends Fragment implements View.OnClickListener{
	
	View view;
	ListView listView;
	private ProgressDialog progDialog;
	MoneyBucketModel model;
	List<MoneyBucketModel> list_model;
	MoneyBucketAdapter adapter;
	/**
	 * Package names of installed applications, in the order getInstalledApplications returns them;
	 * each getAppList/getAppList0 call appends without clearing.
	 */
	List<String> appPackage;
	/**
	 * AppIds whose server-side PackageName matched an entry in appPackage; one id is added per
	 * matching position, so duplicates in appPackage produce duplicate ids.
	 */
	List<String> matchedapp;
	ImageLoader loader;
	LinearLayout llTaskCompleted;
	TextView tvTaskCompleted;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.moneybucket_tabcontent, container, false);
		listView=(ListView) view.findViewById(R.id.listView_task);
		llTaskCompleted=(LinearLayout) view.findViewById(R.id.FragmentTask_llTaskCompleted);
		tvTaskCompleted=(TextView) view.findViewById(R.id.FragmentTask_tvTaskCompleted);
		// The completion panel starts hidden; only NewMemberAppList (message "2") and
		// NewMemberAppList0 make it visible.
		llTaskCompleted.setVisibility(view.GONE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// All three lists are recreated here, so results gathered before a repeated
		// onActivityCreated are dropped.
		list_model=new ArrayList<MoneyBucketModel>();
		appPackage=new ArrayList<String>();
		matchedapp=new ArrayList<String>();
		// getAppList0 runs synchronously, so appPackage is full before the member app list
		// arrives. getNewList builds AppIds from matchedapp as it stands when called, and
		// matchedapp is filled only in MemberAppList0.onSuccess, so its onFinish calls getNewList.
		getAppList0();
		getTaskList0();
		
	}
	
	public void getAppList0() {
		PackageManager packageManger=getActivity().getPackageManager();
		// No filtering is applied, so system packages are matched against the server list as well
		// as user-installed ones.
		List<ApplicationInfo> app=packageManger.getInstalledApplications(PackageManager.GET_META_DATA);
		for(ApplicationInfo app_info:app)
		{
			String Pname=app_info.packageName;
			appPackage.add(Pname);
		}
	}
	
	/**
	 * Same collection as getAppList0, with each name and the running list size logged; it appends
	 * to appPackage rather than replacing it.
	 */
	public void getAppList() {
		PackageManager packageManger=getActivity().getPackageManager();
		List<ApplicationInfo> app=packageManger.getInstalledApplications(PackageManager.GET_META_DATA);
		for(ApplicationInfo app_info:app)
		{
			String Pname=app_info.packageName;
			Log.i("Name",""+Pname);
			appPackage.add(Pname);
			Log.i("pSize",""+appPackage.size());
		}
	}
	

	/**
	 * Posts the member app list request; the ""+ concatenation turns a null preference into the
	 * text "null" rather than failing, and any exception while building or sending is only
	 * printed.
	 */
	public void getTaskList0(){
		String deviceId=Common.getPreferences(getActivity(), "device_id");
		String sessionid=Common.getPreferences(getActivity(), "sessid");
		JSONObject jsonobject=new JSONObject();
		RequestParams params=new RequestParams();
		try {
			jsonobject.put("DeviceId", ""+deviceId);
			jsonobject.put("LoginSessionId", ""+sessionid);
			jsonobject.put("key", "YOUR_SERVICE_KEY");
			RestHttpClient.postJson(getActivity(), "GetMemberAppList", jsonobject.toString(), new MemberAppList0());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The dialog is created once and reused; the isShowing check keeps overlapping requests from
	 * showing it twice.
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

	/**
	 * One dialog is shared by every request, so the first request to finish hides it even if
	 * another is still running.
	 */
	public void dismissProgDialog() {
		if (progDialog != null && progDialog.isShowing()) {
			progDialog.dismiss();
		}
	}
	
	public void getNewList(){
		String deviceId=Common.getPreferences(getActivity(), "device_id");
		String sessionid=Common.getPreferences(getActivity(), "sessid");
		JSONObject jsonobject=new JSONObject();
		RequestParams params=new RequestParams();
		try {
			jsonobject.put("DeviceId", ""+deviceId);
			jsonobject.put("LoginSessionId", ""+sessionid);
			jsonobject.put("key", "YOUR_SERVICE_KEY");
			// AppIds is wrapped in commas: matchedapp [12, 7] becomes ",12,7,", so every id, the
			// first and last included, sits between two commas; an empty list sends just ",".
			if(matchedapp.size() !=0){
				String list=TextUtils.join(",", matchedapp);
				String finallist=","+list+",";
				jsonobject.put("AppIds", ""+finallist);
			}else{
				jsonobject.put("AppIds", ",");
			}
			
			RestHttpClient.postJson(getActivity(), "GetMoneyBucketAppList" ,jsonobject.toString(), new NewMemberAppList());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Sends the same payload as getNewList to App_MemberAlreadyHave; its handler calls getNewList
	 * after it finishes.
	 */
	public  void getNewList1(){
		String deviceId=Common.getPreferences(getActivity(), "device_id");
		String sessionid=Common.getPreferences(getActivity(), "sessid");
		JSONObject jsonobject=new JSONObject();
		RequestParams params=new RequestParams();
		try {
			jsonobject.put("DeviceId", ""+deviceId);
			jsonobject.put("LoginSessionId", ""+sessionid);
			jsonobject.put("key", "YOUR_SERVICE_KEY");
			if(matchedapp.size() !=0){
				String list=TextUtils.join(",", matchedapp);
				String finallist=","+list+",";
				jsonobject.put("AppIds", ""+finallist);
			}else{
				jsonobject.put("AppIds", ",");
			}
			
			RestHttpClient.postJson(getActivity(), "App_MemberAlreadyHave" ,jsonobject.toString(), new NewMemberAppListalredy());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mPlayer is static, so releasing it here affects every instance of this fragment; nulling
		// it stops a second release.
		if(mPlayer !=null ){
		mPlayer.release();
		mPlayer=null;
		}
	}

	@Override
	public void onClick(View v) {
				
	}
	
	/**
	 * Fills matchedapp from the member app list; its onFinish starts the next request.
	 */
	public class MemberAppList0 extends AsyncHttpResponseHandler{

		@Override
		public void onStart() {
			super.onStart();
			showProgDialog();
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			Log.i("Response", ""+content);
			
			
			try {
				JSONObject obj=new JSONObject(content);
				JSONArray jsonArray=obj.optJSONArray("Data");
				boolean isASS=obj.optBoolean("Success");
				String mesg=obj.optString("Message");
				// If Data is absent, optJSONArray returns null and the length call throws, which
				// the catch below only prints; matchedapp then stays empty.
				if(isASS){
					
					if(jsonArray.length() !=0){
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsonobject=jsonArray.optJSONObject(i);
							String packagename=jsonobject.optString("PackageName");
							String appId=jsonobject.optString("AppId");
							// Each server entry is compared with every installed package, so the
							// cost grows with entries times installed packages.
							for(int j=0;j<appPackage.size();j++){
								String p=appPackage.get(j);
								if(p.equals(packagename)){
									matchedapp.add(appId);
								}
							}
						}
					}
				}
				else{
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			dismissProgDialog();
			getNewList();
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			Common.showToast(getActivity(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
		}
		
	}
	static	MediaPlayer	mPlayer;
	/**
	 * Turns the money bucket response into list rows, or shows the completion panel when the
	 * server reports it.
	 */
	public class NewMemberAppList extends AsyncHttpResponseHandler{

		@Override
		public void onStart() {
			super.onStart();
			showProgDialog();
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			Log.i("GetMoneyBucketAppListR", ""+content);
			
			
			try {
				JSONObject obj=new JSONObject(content);
				JSONArray jsonArray=obj.optJSONArray("Data");
				boolean isASS=obj.optBoolean("Success");
				String mesg=obj.optString("Message");
				if(isASS){
					if(jsonArray.length() !=0){
						// list_model is never cleared here, so each successful response appends to
						// rows from earlier responses and a fresh adapter shows them all.
						for(int i=0;i<jsonArray.length();i++){
							model=new MoneyBucketModel();
							JSONObject jsonobject=jsonArray.optJSONObject(i);
							model.setAppName(jsonobject.optString("AppTitle"));
							model.setAppId(jsonobject.optString("AppId"));
							model.setAppImage(jsonobject.optString("LogoURL"));
							model.setAppUrl(jsonobject.optString("AppURL"));
							model.setAppDesc(jsonobject.optString("AppDesc"));
							model.setSmallUrl(jsonobject.optString("SmallLogoUrl"));
							model.setTrackingUrl(jsonobject.optString("TrackingURL"));
							model.setPackageName(jsonobject.optString("PackageName"));
							model.setStatus(jsonobject.optString("Status"));
							model.setIncomeStatus(jsonobject.optString("IncomeStatus"));
							model.setRemainingDays(jsonobject.optString("RemainingDays"));
							list_model.add(model);
						}
						Log.i("Size",""+list_model.size());
						adapter=new MoneyBucketAdapter(getActivity(),list_model);
						listView.setAdapter(adapter);
					}
					}
				else{
					
					// Message "2" swaps the list for the completion panel. Any other message is
					// toasted.
					if(mesg.toString().equalsIgnoreCase("2")){
						llTaskCompleted.setVisibility(view.VISIBLE);
						listView.setVisibility(view.GONE);
						
					}else {
						Common.showToast(getActivity(), mesg, Toast.LENGTH_LONG);
					}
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
		public void onFailure(Throwable error) {
			super.onFailure(error);
			Common.showToast(getActivity(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
		}
		
	}
	
	/**
	 * Reacts to the App_MemberAlreadyHave response; a success only logs the current row count and
	 * does not change the list.
	 */
	public class NewMemberAppListalredy extends AsyncHttpResponseHandler{

		@Override
		public void onStart() {
			super.onStart();
			showProgDialog();
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			Log.i("App_MemberAlreadyHave", ""+content);
			try {
				JSONObject obj=new JSONObject(content);
				JSONArray jsonArray=obj.optJSONArray("Data");
				boolean isASS=obj.optBoolean("Success");
				String mesg=obj.optString("Message");
				if(isASS){
					
					if(jsonArray.length() !=0){
						
						for(int i=0;i<jsonArray.length();i++){
						}
						Log.i("Size",""+list_model.size());
					}
					}
				else{
					
					// "No Record Found" hides the list only when the IsTaskCompleted preference is
					// something other than "0"; any other failure message is toasted.
					if(mesg.toString().equalsIgnoreCase("No Record Found")){
						if(!Common.getPreferences(getActivity(), "IsTaskCompleted").toString().equalsIgnoreCase("0")){
							listView.setVisibility(view.GONE);
						}else {
						}
					}else {
						Common.showToast(getActivity(), mesg, Toast.LENGTH_LONG);
					}
					
					
				}
			} catch (Exception e)
			
			{
				e.printStackTrace();
			}

		}
		@Override
		public void onFinish() {
			super.onFinish();
			getNewList();
			
			dismissProgDialog();
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			Common.showToast(getActivity(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
		}
		
	}
	
	/**
	 * Like NewMemberAppListalredy, except that "No Record Found" with IsTaskCompleted not "0" also
	 * shows the completion panel, and nothing is chained on finish.
	 */
	public class NewMemberAppList0 extends AsyncHttpResponseHandler{
		@Override
		public void onStart() {
			super.onStart();
			showProgDialog();
		}
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			Log.i("App_MemberAlreadyHave", ""+content);
			try {
				JSONObject obj=new JSONObject(content);
				JSONArray jsonArray=obj.optJSONArray("Data");
				boolean isASS=obj.optBoolean("Success");
				String mesg=obj.optString("Message");
				if(isASS){
					if(jsonArray.length() !=0){
					}
					}
				else{
					if(mesg.toString().equalsIgnoreCase("No Record Found")){
						if(!Common.getPreferences(getActivity(), "IsTaskCompleted").toString().equalsIgnoreCase("0")){
							llTaskCompleted.setVisibility(view.VISIBLE);
							listView.setVisibility(view.GONE);
						}else {
						}
					}else {
						Common.showToast(getActivity(), mesg, Toast.LENGTH_LONG);
					}
				}
			} catch (Exception e){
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
			Common.showToast(getActivity(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * Same payload and endpoint as getNewList1, handled by NewMemberAppList0, which starts no
	 * further request.
	 */
	public void getNewList0(){
		String deviceId=Common.getPreferences(getActivity(), "device_id");
		String sessionid=Common.getPreferences(getActivity(), "sessid");
		JSONObject jsonobject=new JSONObject();
		RequestParams params=new RequestParams();
		try {
			jsonobject.put("DeviceId", ""+deviceId);
			jsonobject.put("LoginSessionId", ""+sessionid);
			jsonobject.put("key", "YOUR_SERVICE_KEY");
			if(matchedapp.size() !=0){
				String list=TextUtils.join(",", matchedapp);
				String finallist=","+list+",";
				jsonobject.put("AppIds", ""+finallist);
			}else{
				jsonobject.put("AppIds", ",");
			}
			RestHttpClient.postJson(getActivity(), "App_MemberAlreadyHave" ,jsonobject.toString(), new NewMemberAppList0());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
