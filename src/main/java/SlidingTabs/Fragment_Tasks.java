/*
 * Lists apps tied to tasks and offers simple audio controls. On activity creation it collects
 * installed package names, then posts to "GetMemberAppList". MemberAppList keeps the AppId of each
 * returned entry whose PackageName is installed, and its onFinish chains a second post to
 * "App_MemberAlreadyHave" that carries those ids. NewMemberAppList builds TaskModel rows from that
 * reply, or on "No Record Found" may swap the list for a completed-task panel. Play, pause and
 * stop drive one static MediaPlayer, which onDestroy releases.
 */
package SlidingTabs;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bravalio.Common;
import com.bravalio.R;

import common.RestHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lazyloading.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Tasks extends Fragment implements View.OnClickListener {
	View view;
	ListView listView;
	TaskAdapter adapter;
	List<TaskModel> list_model;
	TaskModel model;
	private ProgressDialog progDialog;
	/**
	 * Package names of every installed app, filled by getAppList before any request starts.
	 */
	List<String> appPackage;
	/**
	 * AppIds from the first reply whose package is installed; one id per matching Data entry, so
	 * repeated entries add repeated ids.
	 */
	List<String> matchedapp;
	ImageLoader loader;
	LinearLayout llTaskCompleted;
	TextView tvTaskCompleted;
	/**
	 * Static, so one player is shared by every Fragment_Tasks instance and outlives any single
	 * one.
	 */
	static MediaPlayer mPlayer;
	ImageView buttonPlay,buttonStop,buttonpause;
	Button shoping_offer;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tabcontent_2, container, false);
		listView= (ListView)view.findViewById(R.id.listView_task);
		buttonPlay=(ImageView)view.findViewById(R.id.play);
		buttonpause=(ImageView)view.findViewById(R.id.pause);
		buttonStop=(ImageView)view.findViewById(R.id.Stop);
		llTaskCompleted=(LinearLayout)view.findViewById(R.id.FragmentTask_llTaskCompleted);
		tvTaskCompleted=(TextView)view.findViewById(R.id.FragmentTask_tvTaskCompleted);
		// The completed-task panel starts hidden; only NewMemberAppList can reveal it.
		llTaskCompleted.setVisibility(view.GONE);
		buttonPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each Play tap releases the previous player and builds a new one from the
				// "TaskAudio1" preference. The stream type is set before the data source and prepare.
				if(mPlayer!=null){
					mPlayer.release();
				}
				mPlayer=new MediaPlayer();
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				String audio=Common.getPreferences(getActivity(), "TaskAudio1");
				try {
					mPlayer.setDataSource(audio);
				} catch (IllegalArgumentException | SecurityException
						| IllegalStateException e) {
				// A bad source shows a toast; prepare then fails too, and the player is not started.
				Toast.makeText(getActivity(), "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					mPlayer.prepare();
				} catch (IllegalStateException | IOException e) {
					Toast.makeText(getActivity(), "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
					return;
				}
				mPlayer.start();

			}
		});
		// Stop acts only while playing; a stopped player is never restarted here, because Play
		// always builds a new one.
		buttonStop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mPlayer!=null){
					if(mPlayer.isPlaying()){
						mPlayer.stop();
					}
				}
				
			}
		});
		// Pause keeps the position, but a later Play discards this player and starts the audio
		// again from the beginning.
		buttonpause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mPlayer!=null){
					if(mPlayer.isPlaying()){
						mPlayer.pause();
					}
				}
				
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Lists are recreated per activity creation; getAppList fills appPackage synchronously
		// before getTaskList's reply can compare against it.
		list_model = new ArrayList<TaskModel>();
		appPackage = new ArrayList<String>();
		matchedapp = new ArrayList<String>();
		getAppList();
		getTaskList();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Appends the package name of every installed application to appPackage; it relies on the list
	 * created in onActivityCreated.
	 */
	public void getAppList() {
		PackageManager pm = getActivity().getPackageManager();
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages) {
			String pName = packageInfo.packageName;
			appPackage.add(pName);
		}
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
			Log.i("Response", "" + response);
			try {
				JSONObject json = new JSONObject(response);
				JSONArray data = json.optJSONArray("Data");
				boolean result = json.optBoolean("Success");
				String message = json.optString("Message");
				if (result) {
					if (data.length() != 0) {
						for (int i = 0; i < data.length(); i++) {
							JSONObject obj = data.optJSONObject(i);
							String packagename = obj.optString("PackageName");
							String appId = obj.optString("AppId");
							// Linear scan over all installed names for each Data entry; for
							// example, 3 entries against 200 packages means 600 comparisons,
							// adding an AppId for each equal name.
							for (int j = 0; j < appPackage.size(); j++) {
								String value = appPackage.get(j);
								if (value.equals(packagename)) {
									matchedapp.add(appId);
								}
							}

						}
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * loopj calls onFinish after success or failure, so the second request is always sent;
		 * after a failure matchedapp is still empty and AppIds goes out as ",". The dialog closes
		 * here and the next handler's onStart shows it again.
		 */
		@Override
		public void onFinish() {
			super.onFinish();
			dismissProgDialog();
			getNewList();
		}

		@Override
		public void onFailure(Throwable arg0) {
			super.onFailure(arg0);
			Common.showToast(getActivity(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);

		}
	}

	public class NewMemberAppList extends AsyncHttpResponseHandler {

		@Override
		public void onStart() {
			super.onStart();
			showProgDialog();
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			Log.i("App_MemberAlreadyHave", "" + response);
			try {
				JSONObject json = new JSONObject(response);
				JSONArray data = json.optJSONArray("Data");
				boolean result = json.optBoolean("Success");
				String message = json.optString("Message");
				if (result) {
					if (data.length() != 0) {
						for (int i = 0; i < data.length(); i++) {
							// Rows are appended to list_model, which only onActivityCreated
							// clears.
							model = new TaskModel();
							JSONObject obj = data.optJSONObject(i);
							model.setAppName("" + obj.optString("AppTitle"));
							model.setAppId("" + obj.optString("AppId"));
							model.setAppImage("" + obj.optString("LogoURL"));
							model.setAppUrl("" + obj.optString("AppURL"));
							model.setAppDesc("" + obj.optString("AppDesc"));
							model.setSmallUrl(""+obj.optString("SmallLogoUrl"));
							model.setTrackingUrl(""+obj.optString("TrackingURL"));
							model.setPackageName(""+obj.optString("PackageName"));
							model.setStatus(""+obj.optString("Status"));
							list_model.add(model);
						}
						Log.i("Size", ""+list_model.size());
						adapter = new TaskAdapter(getActivity(), list_model);
						listView.setAdapter(adapter);
					}
				} else {
					// The message is matched ignoring case; an "IsTaskCompleted" preference of "0"
					// leaves the view unchanged, and any other value hides the list and shows the
					// completed panel.
					if(message.toString().equalsIgnoreCase("No Record Found")){
						if(Common.getPreferences(getActivity(), "IsTaskCompleted").toString().equalsIgnoreCase("0")){
						
						}else{
							llTaskCompleted.setVisibility(view.VISIBLE);
							listView.setVisibility(view.GONE);
						}
					}else{
						Common.showToast(getActivity(), message, Toast.LENGTH_LONG);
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
		public void onFailure(Throwable arg0) {
			super.onFailure(arg0);
			Common.showToast(getActivity(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
		}
	}

	/**
	 * Posts the device id and the session id stored under "sessid"; its handler chains getNewList.
	 */
	public void getTaskList() {
		String deviceId = Common.getPreferences(getActivity(), "device_id");
		String sessionId = Common.getPreferences(getActivity(), "sessid");
		JSONObject data = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			data.put("DeviceId", "" + deviceId);
			data.put("LoginSessionId", "" + sessionId);
			data.put("key", "YOUR_APP_KEY");
			RestHttpClient.postJson(getActivity(), "GetMemberAppList",
					data.toString(), new MemberAppList());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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

	public void dismissProgDialog() {
		if (progDialog != null && progDialog.isShowing())
			progDialog.dismiss();
	}

	public void getNewList() {
		String deviceId = Common.getPreferences(getActivity(), "device_id");
		String sessionId = Common.getPreferences(getActivity(), "sessid");
		JSONObject data = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			data.put("DeviceId", "" + deviceId);
			data.put("LoginSessionId", "" + sessionId);
			data.put("key", "YOUR_APP_KEY");
			// Ids are joined and wrapped in commas, for example [12, 40] becomes ",12,40,", and no
			// matches send just ",".
			if (matchedapp.size() != 0) {
				String appList = TextUtils.join(",", matchedapp);
				String finalList = "," + appList + ",";
				data.put("AppIds", "" + finalList);
			}else{
				data.put("AppIds", ",");
			}
			RestHttpClient.postJson(getActivity(), "App_MemberAlreadyHave",
					data.toString(), new NewMemberAppList());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Because the player is static, destroying any instance stops and releases audio that
		// another instance started.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

}
