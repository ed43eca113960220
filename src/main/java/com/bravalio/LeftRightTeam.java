/*
 * Shows one side of the member's downline as a list fetched from the
 * "member_dynamicdownline_report_v2" endpoint. onCreate binds the views, the search panel toggle
 * and the order spinner, and the spinner or search button triggers getFaq. getFaq builds a JSON
 * request from the typed fields, the spinner choice and saved preferences, then posts it with a
 * LeftRightLTeamHandler. The handler shows a progress dialog while the call runs and turns each
 * returned row into a LeftRightTeamModel appended to list_model, which the adapter renders. The
 * "LeftRightTeamPage" preference picks the side for both the toolbar title and the request.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import common.RestHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeftRightTeam extends ActionBarActivity {
    TextView search_by, UplLineView_by, t_joining_lr, t_earning_lr;
    LeftRightTeamModel model;
    /**
     * getFaq replaces list_model and adapter on each call, and the handler appends to whichever
     * pair is current when the response arrives.
     */
    List<LeftRightTeamModel> list_model;
    LeftRightTeamAdapter adapter;
    ListView listView;
    EditText memberId,mob,sponserId,Leval;
    ImageView img,search,cancle;
    Spinner filtterSpL;
    private ProgressDialog progDialog;
    final ArrayAdapter<CharSequence> adapter_DropDown = null;
    /**
     * Holds the spinner's current label, which is "" until the first selection; the label
     * "Default" means the saved "OrderBy1" preference is sent instead.
     */
    String Leftfillter="";
    LinearLayout search_ll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21. Translucency must be cleared and system-bar
        // drawing enabled, or the colour does not show.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
           Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop));
        }
        setContentView(R.layout.left_right_team);
        search_by = (TextView) findViewById(R.id.textView_Search_left);
        UplLineView_by = (TextView) findViewById(R.id.textView_uplineview_left);
        t_joining_lr = (TextView) findViewById(R.id.textView_T_joining_lr);
        t_earning_lr = (TextView) findViewById(R.id.textView_T_Earning_lr);
        // These totals come from saved preferences, not from the report, so they do not change
        // when a search runs.
        t_joining_lr.setText(Common.getPreferences(this, "T-Joining"));
        t_earning_lr.setText(Common.getPreferences(this, "T-Earning"));
        search_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(LeftRightTeam.this, SearchActivity.class);
                startActivity(searchIntent);
                overridePendingTransition(R.anim.slide_in_bottam, R.anim.nathing);
            }
        });

        UplLineView_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(LeftRightTeam.this, UplineView.class);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_bottam, R.anim.nathing);
            }
        });
        // Must run after setContentView, because it looks up the toolbar in the inflated layout.
        initLayout();
        img = (ImageView) findViewById(R.id.search1);
        filtterSpL=(Spinner)findViewById(R.id.filtterL);
        cancle=(ImageView)findViewById(R.id.cancle1);
        search=(ImageView)findViewById(R.id.searchbt1);
        search_ll=(LinearLayout)findViewById(R.id.Seach_ll1);

        // Re-sends the request with whatever is in the four fields at the moment of the click.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFaq();

            }
        });

        // Only swaps visibility; the fields keep their text, so later requests started from the
        // spinner still send it.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_ll.setVisibility(View.GONE);
                filtterSpL.setVisibility(View.VISIBLE);

            }
        });
        // Opens the search panel in place of the spinner, so only one of the two shows at a time.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_ll.setVisibility(View.VISIBLE);
                filtterSpL.setVisibility(View.GONE);

            }
        });
        // These fields must be bound before the spinner listener below can fire, because getFaq
        // reads all four.
        memberId=(EditText)findViewById(R.id.memberId);
        mob=(EditText)findViewById(R.id.mob);
        sponserId=(EditText)findViewById(R.id.sponsorId);
        Leval=(EditText)findViewById(R.id.Leval);

        // The list starts empty, and rows appear only after a response is handled.
        listView = (ListView) findViewById(R.id.listView_LeftRightTeam);
        list_model = new ArrayList<>();
        adapter = new LeftRightTeamAdapter(LeftRightTeam.this, list_model);
        listView.setAdapter(adapter);

        // This local adapter shadows the field of the same name and only feeds the spinner, so the
        // list adapter is unaffected.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.fillter, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filtterSpL.setAdapter(adapter);
        // Android reports the spinner's initial selection after layout, so this listener normally
        // calls getFaq once on start with the first entry of R.array.fillter, which loads the
        // list.
        filtterSpL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Leftfillter = parent.getItemAtPosition(position).toString();
                Log.i("adapter_DropDown",Leftfillter);
                getFaq();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Sends one report request. Empty fields fall back to values saved in preferences, and the
     * list is cleared before the request goes out, so a new search replaces the old rows instead
     * of adding to them.
     */
    public void getFaq() {
        String deviceId = Common.getPreferences(this, "device_id");
        String sessionId = Common.getPreferences(this, "sessid");
        String memId = memberId.getText().toString();
        String Mob = mob.getText().toString();
        String sponsId = sponserId.getText().toString();
        String leval = Leval.getText().toString();
        JSONObject data = new JSONObject();
        try {
            // Setting a fresh list and adapter first empties the screen at once and gives the
            // coming response a new list to fill. If an error is thrown below, the list simply
            // stays empty.
            list_model = new ArrayList<>();
            adapter = new LeftRightTeamAdapter(LeftRightTeam.this, list_model);
            listView.setAdapter(adapter);
            // The "" + prefix turns each value into a string; a null value would be sent as the
            // text "null".
            data.put("DeviceId", "" + deviceId);
            data.put("LoginSessionId", "" + sessionId);
            data.put("key", "YOUR_API_KEY");
            if(Leftfillter.equalsIgnoreCase("Default")){
                data.put("OrderBy", "");
            }
            else{
                data.put("OrderBy", ""+Leftfillter);
            }

            // JSONObject.put replaces an existing key, so the MemberId, PhoneNumber, OrderBy and
            // Level values put here are overwritten by the later puts and are never sent.
            data.put("MemberId", "" + memId);
            data.put("PhoneNumber", "" + Mob);
            data.put("SponsorId", "" + sponsId);
            data.put("Level", "" + leval);
            // Side carries the same preference that initLayout uses for the title, so the list and
            // the title name the same side.
            data.put("Side", "" + Common.getPreferences(this, "LeftRightTeamPage"));
            // What is typed or picked here wins; an empty field or "Default" falls back to SearchActivity's choice.
            data.put("MemberId", "" + (memId.equals("") ? Common.getPreferences(this, "Search_id1") : memId));
            data.put("PhoneNumber", "" + (Mob.equals("") ? Common.getPreferences(this, "Search_usernumber1") : Mob));
            data.put("OrderBy", "" + (Leftfillter.equalsIgnoreCase("Default") ? Common.getPreferences(this, "OrderBy1") : Leftfillter));
            // SortBy and the "In" value come only from preferences, with no control on this
            // screen. For example, a blank Level field with "Leval_by" saved as "3" sends Level
            // "3".
            data.put("SortBy", "" + Common.getPreferences(this, "Short_by"));
            data.put("Level", "" + (leval.equals("") ? Common.getPreferences(this, "Leval_by") : leval));
            data.put("In", "" + Common.getPreferences(this, "country_by"));
            // log the request without the session id and the api key
            JSONObject logged = new JSONObject(data.toString());
            logged.remove("LoginSessionId");
            logged.remove("key");
            Log.i("member_dynamicdownline", logged.toString());
            // The post is asynchronous, so getFaq returns at once and the handler callbacks run
            // later.
            RestHttpClient.postJson(LeftRightTeam.this, "member_dynamicdownline_report_v2", data.toString(), new LeftRightLTeamHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * result and Message describe only the latest response handled by this instance.
     */
    public class LeftRightLTeamHandler extends AsyncHttpResponseHandler {
        boolean result;
        String Message;

        @Override
        public void onStart() {
            super.onStart();
            // onFinish dismisses the dialog after either onSuccess or onFailure, so every start is
            // matched.
            showProgDialog();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            Log.i("LeftRightTeam", "" + content);
            try {
                // The response is expected to hold Success, Message and a Data array of row
                // objects keyed C2 to C13. optBoolean yields false when Success is absent, which
                // leads to the toast branch.
                JSONObject json = new JSONObject(content);
                JSONArray Data = json.optJSONArray("Data");
                result = json.optBoolean("Success");
                Message = json.optString("Message");
                if (result == true) {
                    if (Data.length() != 0) {
                        JSONObject obj = Data.optJSONObject(0);
                        String[] ss = new String[obj.length()];
                        // entries start at index 1; the first row is skipped
                        for (int i = 1; i < Data.length(); i++) {
                            obj = Data.optJSONObject(i);
                            model = new LeftRightTeamModel();
                            // Columns map as C2 to C8 into Tv1 to Tv7, C9 into Tv9 untrimmed, and
                            // C11 to C13 into Tv10 to Tv12. For example, a row with C2 " 101 "
                            // gives Tv1 "101".
                            model.setTv1(obj.optString("C2").trim());
                            model.setTv2(obj.optString("C3").trim());
                            model.setTv3(obj.optString("C4").trim());
                            model.setTv4(obj.optString("C5").trim());
                            model.setTv5(obj.optString("C6").trim());
                            model.setTv6(obj.optString("C7").trim());
                            model.setTv7(obj.optString("C8").trim());
                            model.setTv8(obj.optString("").trim());
                            // Tv9 is used by the adapter as a text colour, so it must hold a
                            // colour string such as "#FF0000".
                            model.setTv9(obj.optString("C9"));
                            model.setTv10(obj.optString("C11").trim());
                            model.setTv11(obj.optString("C12").trim());
                            model.setTv12(obj.optString("C13").trim());
                            list_model.add(model);
                            // Notifying after each appended row redraws the list as it grows.
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // A false Success shows the server's Message, and the list stays empty because
                    // getFaq already cleared it.
                    Common.showToast(LeftRightTeam.this, Message, Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            // Covers network and HTTP errors with one generic toast; the server's Message is not
            // available here.
            Common.showToast(LeftRightTeam.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
    }

    /**
     * Parses the same response shape as LeftRightLTeamHandler but fills only Tv1 to Tv9, leaving
     * Tv10 to Tv12 unset.
     */
    public class LeftRightTeamHandler extends AsyncHttpResponseHandler {
        boolean result;
        String Message;

        @Override
        public void onStart() {
            super.onStart();
            showProgDialog();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            Log.i("LeftRightTeamLR", "" + content);
            try {
                JSONObject json = new JSONObject(content);
                JSONArray Data = json.optJSONArray("Data");
                result = json.optBoolean("Success");
                Message = json.optString("Message");
                if (result == true) {
                    if (Data.length() != 0) {
                        JSONObject obj = Data.optJSONObject(0);
                        String[] ss = new String[obj.length()];
                        for (int i = 1; i < Data.length(); i++) {
                            obj = Data.optJSONObject(i);
                            model = new LeftRightTeamModel();
                            model.setTv1(obj.optString("C2").trim());
                            model.setTv2(obj.optString("C3").trim());
                            model.setTv3(obj.optString("C4").trim());
                            model.setTv4(obj.optString("C5").trim());
                            model.setTv5(obj.optString("C6").trim());
                            model.setTv6(obj.optString("C7").trim());
                            model.setTv7(obj.optString("C8").trim());
                            model.setTv8(obj.optString("").trim());
                            model.setTv9(obj.optString("C9"));
                            list_model.add(model);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    Common.showToast(LeftRightTeam.this, Message, Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            Common.showToast(LeftRightTeam.this, "Oops!!!Something Went wrong...", Toast.LENGTH_LONG);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
    }

    /**
     * One dialog is created lazily and reused across requests. It cannot be cancelled by the user,
     * and the isShowing check stops it from being shown twice when requests overlap.
     */
    public void showProgDialog() {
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

    public void dismissProgDialog() {
        // The null check covers a call made before any request has started.
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();
        }
    }


    public void initLayout() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // A "Left" value, in any case, gives the left title; any other value, including an empty
        // one, gives the right title.
        if (Common.getPreferences(this, "LeftRightTeamPage").equalsIgnoreCase("Left")) {
            myToolbar.setTitle(R.string.PageTitle_LeftTeam);
        } else {
            myToolbar.setTitle(R.string.PageTitle_RightTeam);
        }
        setSupportActionBar(myToolbar);
        // The Up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen with the same slide as Back. action_exit also ends the process
        // with System.exit(0). Handled items return true, and all others go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;

            case R.id.action_exit:
                finish();
                System.exit(0);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Mirrors the Up arrow, so both ways out use the same slide animation.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }


    /**
     * Shows an AlertDialog built from custam_dailog with the saved sponsor name and mobile number.
     * Both button listeners are empty, so either button just closes the dialog.
     */
    public void showChangeLangDialog() {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custam_dailog, null);
        dialogBuilder.setView(dialogView);

        final TextView edt = (TextView) dialogView.findViewById(R.id.Text_view_sponser_id);
        final TextView edt1 = (TextView) dialogView.findViewById(R.id.Text_view_spon_Phone_number);
        edt.setText(Common.getPreferences(this, "SponsorName"));
        edt1.setText(Common.getPreferences(this, "SMobile"));
        dialogBuilder.setTitle("My Upliners");
        dialogBuilder.setMessage("You can view your all upliner in this section. if you face any issue then content to them ");
        dialogBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }
}
