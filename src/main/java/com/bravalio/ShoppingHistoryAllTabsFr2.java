/*
 * Fetches the shopping history entries with status Approve and lists them. After onCreateView
 * inflates the same layout and list id that the Pending tab uses, onActivityCreated prepares an
 * empty row list and calls getData. getData posts the status request to ShoppingHistory. The
 * getDataFromAPI callbacks show a progress dialog, build ShoppingHistoryAllTabsFr2Model rows from
 * the Data array starting at its second element, and attach ShoppingHistoryAllTabsFr2Adapter. When
 * the request ends they hide the dialog; an unsuccessful reply or a transport error is reported
 * with a toast.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingHistoryAllTabsFr2 extends Fragment implements View.OnClickListener {


    View view;
    ShoppingHistoryAllTabsFr2Model model;
    ListView listView;
    ShoppingHistoryAllTabsFr2Adapter adapter;
    /**
     * Filled by the response handler and shared by reference with the adapter, so both see the
     * same rows.
     */
    List<ShoppingHistoryAllTabsFr2Model> list_model;

    private ProgressDialog progDialog;

    /**
     * Holds the reply's Message, which is shown only when Success is false.
     */
    String Message;
    Spinner sp;
    Button btn_sh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.shoppinghistoryalltabsfr1, container, false);
        // Looked up during view creation so it is ready before onActivityCreated triggers the
        // request that binds it.
        listView = (ListView) view.findViewById(R.id.listView_ShoppingHistoryAllTabsFr1);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before getData because onSuccess appends to it. A recreated fragment gets a
        // fresh, empty list.
        list_model = new ArrayList<ShoppingHistoryAllTabsFr2Model>();

        getData();
    }

    /**
     * Sends device id, session id and the Approve status as one JSON body. Rows arrive later
     * through getDataFromAPI, so this method returns before any data exists.
     */
    public void getData() {

        JSONObject json = new JSONObject();
        RequestParams reqParams = new RequestParams();

        try {
            // The empty-string prefix converts each stored preference to text, with null rendered
            // as the word null.
            json.put("DeviceId", "" + Common.getPreferences(getActivity(), "device_id"));
            json.put("LoginSessionId", "" + Common.getPreferences(getActivity(), "sessid"));
            json.put("key", "YOUR_API_KEY");
            // The server filters entries by this value; this tab requests Approve.
            json.put("Status", "Approve");

            Log.i("ShoppingAllTabsFr1", "Status: " + json.optString("Status"));
            RestHttpClient.postJson(getActivity(), "ShoppingHistory", json.toString(), new getDataFromAPI());
        } catch (Exception e) {
            // A failure here means nothing is posted, so neither the dialog nor any rows appear.
            e.printStackTrace();
        }
    }

    public class getDataFromAPI extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            showProgDialog();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            Log.i("ShoppingAllTabsFr1R", "" + content);
            try {
                // Non-JSON content throws and is caught below, leaving no rows bound.
                JSONObject json = new JSONObject(content), jdata;
                JSONArray Data = json.optJSONArray("Data");
                String key[];

                // A missing Success reads as false and leads to the toast branch.
                boolean success = json.optBoolean("Success");
                Message = json.optString("Message");
                if (success) {

                    // An empty Data array binds nothing and shows no message. A missing Data array
                    // yields null from optJSONArray, and the length() call then throws into the
                    // catch.
                    if (Data.length() != 0) {
                        jdata = Data.optJSONObject(0);
                        key = new String[jdata.length()];

                        // Starting at 1 leaves element 0 out; a Data array of four elements
                        // produces three rows.
                        for (int i = 1; i < Data.length(); i++) {
                            jdata = Data.optJSONObject(i);
                            model = new ShoppingHistoryAllTabsFr2Model();

                            // C1 and C4 fill the top pair of fields, C2 and C6 the middle pair,
                            // and C7 and C5 the bottom pair; C3 is ignored. Missing fields come
                            // back as empty strings from optString, so trim is never called on
                            // null.
                            model.setTv11(jdata.optString("C1").trim());
                            model.setTv12(jdata.optString("C4").trim());
                            model.setTv21(jdata.optString("C2").trim());
                            model.setTv22(jdata.optString("C6").trim());
                            model.setTv31(jdata.optString("C7").trim());
                            model.setTv32(jdata.optString("C5").trim());
                            list_model.add(model);
                        }

                        // The new adapter wraps list_model itself, not a copy.
                        adapter = new ShoppingHistoryAllTabsFr2Adapter(getActivity(), list_model);
                        listView.setAdapter(adapter);
                    }
                } else Common.showToast(getActivity(), Message, Toast.LENGTH_LONG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // This runs after success or failure alike, so the dialog never stays up after a
            // finished request.
            dismissProgDialog();
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            // With no reply body to read, a fixed text stands in for the server's Message.
            Common.showToast(getActivity(), "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
        }
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * One dialog is built lazily and reused, and show is skipped while it is already visible.
     */
    public void showProgDialog() {
        if (progDialog == null) {
            progDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_TRADITIONAL);
            // Non-cancelable, so the back key cannot hide it during loading.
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
     * No-op if showProgDialog never ran or the dialog is already gone.
     */
    public void dismissProgDialog() {
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();
        }
    }

}
