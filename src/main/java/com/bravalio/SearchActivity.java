/*
 * Search screen that loads four option lists from a web API into spinners, saves each choice and
 * the typed refer id and phone number in shared preferences, and then opens a team or downline
 * list. onCreate binds the views and wires the two buttons, then generateAPIurl posts one session
 * payload to four endpoints, each answered by its own response handler. A successful handler
 * passes the response's Data array to the matching FillSpinner method and then resets that
 * spinner's preference key to "0". The four spinner keys, the two search keys and the intent
 * extras are what the next screen receives. All four requests share one progress dialog held by
 * the activity.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import common.RestHttpClient;
import common.SpinAdapterTextValue;
import common.Spinner_text_value;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {
    /**
     * One adapter per spinner, created anew by the FillSpinner method for that spinner; the item
     * listeners read the chosen entry back through these fields.
     */
    private SpinAdapterTextValue adapter_OrderBy,adapter_ShortBy,adapter_Levels,adapter_operator;
    /**
     * Cat_Id feeds the OrderBy1 key, Cat_Id2 Short_by, Cat_Id3 Leval_by and Cat_Id4 country_by;
     * all four must be bound in onCreate before any response arrives, because the handlers fill
     * them.
     */
    Spinner Cat_Id,Cat_Id2,Cat_Id3,Cat_Id4;
    EditText Refar_id,user_number;
    Button apply,button_cancle;
    LinearLayout linearLayout1;
    /**
     * Single progress dialog shared by all four request handlers, created lazily by
     * showProgDialog.
     */
    private ProgressDialog progDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor and the system bar background flag exist only from API 21, so older
        // devices keep the theme's status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.SYSTEM_BAR_BACKGROUNDS_onTop ));

        }
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.seach_activity_);
        Cat_Id=(Spinner)findViewById(R.id.cat_id);
        Cat_Id2=(Spinner)findViewById(R.id.sort_by);
        Cat_Id3=(Spinner)findViewById(R.id.Leval_by);
        Cat_Id4=(Spinner)findViewById(R.id.country);
        Refar_id=(EditText) findViewById(R.id.Refar_id);
        user_number=(EditText) findViewById(R.id.user_number);
        apply=(Button) findViewById(R.id.button_apply_2);
        button_cancle=(Button)findViewById(R.id.button_cancle_1);
        // All three branches save the same two preference keys and put the same two extras; they
        // differ only in the target activity, chosen by the LeftRightTeamPage preference.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matched ignoring case, so "Left" or "LEFT" also lead to LeftRightTeam, as
                // "right" does in the next branch; any other value falls through to DownlineAll.
                if(Common.getPreferences(getApplicationContext(),"LeftRightTeamPage").equalsIgnoreCase("left")){
                    Intent in = new Intent(SearchActivity.this, LeftRightTeam.class);
                    String searchbyid=Refar_id.getText().toString();
                    String usernumber=user_number.getText().toString();
                    // The search terms are saved as well as passed in the intent, so the target
                    // screen can read them from preferences; untouched fields are stored as empty
                    // strings.
                    Common.setPrefrences(SearchActivity.this,"Search_id1",searchbyid);
                    Common.setPrefrences(SearchActivity.this,"Search_usernumber1",usernumber);
                    // The extras repeat the same text, read again from the fields.
                    in.putExtra("referid",Refar_id.getText().toString());
                    in.putExtra("userphone_number",user_number.getText().toString());
                    startActivity(in);
                    overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);}
                else if(Common.getPreferences(getApplicationContext(),"LeftRightTeamPage").equalsIgnoreCase("right")){
                    Intent in = new Intent(SearchActivity.this, LeftRightTeam.class);
                    String searchbyid=Refar_id.getText().toString();
                    String usernumber=user_number.getText().toString();
                    Common.setPrefrences(SearchActivity.this,"Search_id1",searchbyid);
                    Common.setPrefrences(SearchActivity.this,"Search_usernumber1",usernumber);
                    in.putExtra("referid",Refar_id.getText().toString());
                    in.putExtra("userphone_number",user_number.getText().toString());
                    startActivity(in);
                    overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                }
                else{
                    // Any page value other than left or right opens the full downline list.
                    Intent in = new Intent(SearchActivity.this, DownlineAll.class);
                    String searchbyid=Refar_id.getText().toString();
                    String usernumber=user_number.getText().toString();
                    Common.setPrefrences(SearchActivity.this,"Search_id1",searchbyid);
                    Common.setPrefrences(SearchActivity.this,"Search_usernumber1",usernumber);
                    in.putExtra("referid",Refar_id.getText().toString());
                    in.putExtra("userphone_number",user_number.getText().toString());
                    startActivity(in);
                    overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);}
            }
        });
        // Opens DownlineAll without calling finish, so this screen stays on the back stack beneath
        // it, unlike the back and home paths, which finish it.
        button_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(SearchActivity.this,DownlineAll.class);
                startActivity(in);
            overridePendingTransition(R.anim.slide_to_bottam,R.anim.nathing);
            }
        });
        // The requests go out only after every spinner has been bound, since the handlers fill
        // those spinners when the responses arrive.
        generateAPIurl();
        initLayout();
    }
    /**
     * Posts one JSON body to four endpoints, each with a fresh handler, so the four spinners fill
     * independently and in whatever order the responses come back.
     */
    private void generateAPIurl() {
        String deviceId = Common.getPreferences(this, "device_id");
        String LoginSessionId = Common.getPreferences(this, "sessid");
        JSONObject data =new JSONObject();
        RequestParams params = new RequestParams();
        try {
            // Prefixing with "" turns a missing preference into the text "null" instead of a JSON
            // null, which put would treat as removing the key.
            data.put("DeviceId",(""+deviceId));
            // The session value sent here is read from the LoginSessionId preference key.
            data.put("LoginSessionId",""+Common.getPreferences(this,"LoginSessionId"));
            data.put("key","YOUR_API_KEY");
            // The body string is built once and reused; an exception while building it skips all
            // four requests, because they sit in the same try block.
            RestHttpClient.postJson(this,"OrderBy",data.toString(),new getDataFromWebApi());
            RestHttpClient.postJson(this,"SortBy",data.toString(),new getDataFromWebApi1());
            RestHttpClient.postJson(this,"Levels",data.toString(),new getDataFromWebApi2());
            RestHttpClient.postJson(this,"Country",data.toString(),new getDataFromWebApi3());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Installs the toolbar as the action bar with an up arrow, whose clicks reach
     * onOptionsItemSelected as android.R.id.home.
     */
    public void initLayout(){
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        myToolbar.setTitle(R.string.PageTitle_search);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (item.getItemId()) {
            // System.exit after finish ends the whole process, not only this screen.
            case R.id.action_exit:
                finish();
                System.exit(0);
                break;
            // The up arrow finishes with the same slide-down animation as the back key.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_to_bottam,R.anim.nathing);
                break;
            // Unhandled items go to the superclass, and its result is returned as is; handled
            // items fall through to return true.
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_to_bottam,R.anim.nathing);
    }
    /**
     * Builds and shows a dialog around the custam_dailog layout; both button listeners are empty,
     * so a click only dismisses the dialog, which AlertDialog does by default, and nothing typed
     * into the inflated view is read.
     */
    public void showChangeLangDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with a null parent because the dialog supplies its own container for the view.
        View dialogView = inflater.inflate(R.layout.custam_dailog, null);
        dialogBuilder.setView(dialogView);

        dialogBuilder.setTitle("Custom dialog");
        dialogBuilder.setMessage("Enter text below");
        dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * Builds spinner entries from the Data array, with C2 as label and C1 as value, installs them
     * in Cat_Id and stores each selection under OrderBy1. An empty Data gives an array of one
     * holding only the placeholder; a null Data throws on length(), and the caller's catch absorbs
     * it.
     */
    private void FillSpinner1(JSONArray Data) {
        Spinner_text_value[] _operators = new Spinner_text_value[Math.max(Data.length(), 1)];
        // Slot 0 always holds a placeholder labelled "CategoryFullName" with the value "0", so element
        // 0 of Data is never shown. For example, a Data of 3 elements shows the placeholder plus
        // elements 1 and 2.
        _operators[0] = new Spinner_text_value();
        _operators[0].setText("CategoryFullName");
        _operators[0].setValue("0");
        if (Data.length() != 0) {
            for (int i = 1; i < Data.length(); i++) {
                    // A non-object element gives null here, so the optString calls below throw and
                    // stop the fill before the adapter is set.
                    JSONObject obj = Data.optJSONObject(i);
                        _operators[i] = new Spinner_text_value();
                       _operators[i].setText(obj.optString("C2"));
                        _operators[i].setValue(obj.optString("C1"));
                    Log.i("spinner1C1"+String.valueOf(i),obj.optString("C1"));
                    Log.i("spinner1C2"+String.valueOf(i),obj.optString("C2"));

            }
        }
        Log.i("Fragment_MobRecharge", "=========");
        // Setting a new adapter puts the selection back at position 0, the placeholder.
        adapter_OrderBy = new SpinAdapterTextValue(this, R.layout.spinner_item_selectedtext, _operators);
        adapter_OrderBy.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Cat_Id.setAdapter(adapter_OrderBy);
        // The spinner reports its first selection once laid out with the adapter, so OrderBy1
        // receives the placeholder's "0" even with no user action.
        Cat_Id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Spinner_text_value user = adapter_OrderBy.getItem(position);
                // The stored value is the entry's C1 string; for example, picking the entry built
                // from {"C1":"5","C2":"Name"} stores "5".
                Common.setPrefrences(SearchActivity.this,"OrderBy1",user.getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
                // Called when the selection disappears; it only shows an OK dialog and leaves the
                // stored value unchanged.
                showOKMessage("Please Select Operator");
            }
        });
    }private void FillSpinner2(JSONArray Data) {
        Spinner_text_value[] _operators = new Spinner_text_value[Math.max(Data.length(), 1)];
        _operators[0] = new Spinner_text_value();
        _operators[0].setText("CategoryFullName");
        _operators[0].setValue("0");
        if (Data.length() != 0) {
            for (int i = 1; i < Data.length(); i++) {
                JSONObject obj = Data.optJSONObject(i);
                _operators[i] = new Spinner_text_value();
                _operators[i].setText(obj.optString("C2"));
                _operators[i].setValue(obj.optString("C1"));
                Log.i("SpineerArryValu"+String.valueOf(i),obj.optString("C2"));

            }
        }
        Log.i("Fragment_MobRecharge", "=========");
        adapter_ShortBy = new SpinAdapterTextValue(this, R.layout.spinner_item_selectedtext, _operators);
        adapter_ShortBy.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Cat_Id2.setAdapter(adapter_ShortBy);
        Cat_Id2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Spinner_text_value user = adapter_ShortBy.getItem(position);
                // Stores the chosen entry's C1 string; the placeholder stores "0".
                Common.setPrefrences(SearchActivity.this,"Short_by",user.getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
                showOKMessage("Please Select Operator");
            }
        });
    }private void FillSpinner3(JSONArray Data) {
        Spinner_text_value[] _operators = new Spinner_text_value[Math.max(Data.length(), 1)];
        _operators[0] = new Spinner_text_value();
        _operators[0].setText("CategoryFullName");
        _operators[0].setValue("0");
        if (Data.length() != 0) {
            for (int i = 1; i < Data.length(); i++) {
                JSONObject obj = Data.optJSONObject(i);
                _operators[i] = new Spinner_text_value();
                _operators[i].setText(obj.optString("C2"));
                _operators[i].setValue(obj.optString("C1"));
                Log.i("SpineerArryValu"+String.valueOf(i),obj.optString("C2"));

            }
        }
        Log.i("Fragment_MobRecharge", "=========");
        adapter_Levels = new SpinAdapterTextValue(this, R.layout.spinner_item_selectedtext, _operators);
        adapter_Levels.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Cat_Id3.setAdapter(adapter_Levels);
        Cat_Id3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Spinner_text_value user = adapter_Levels.getItem(position);
                // Stores the chosen entry's C1 string; the placeholder stores "0".
                Common.setPrefrences(SearchActivity.this,"Leval_by",user.getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
                showOKMessage("Please Select Operator");
            }
        });
    }private void FillSpinner4(JSONArray Data) {
        Spinner_text_value[] _operators = new Spinner_text_value[Math.max(Data.length(), 1)];
        _operators[0] = new Spinner_text_value();
        _operators[0].setText("CategoryFullName");
        _operators[0].setValue("0");
        if (Data.length() != 0) {
            for (int i = 1; i < Data.length(); i++) {
                JSONObject obj = Data.optJSONObject(i);
                _operators[i] = new Spinner_text_value();
                // For example, {"C1":"7","C3":"X"} shows X in the list and stores "7" when picked.
                _operators[i].setText(obj.optString("C3"));
                _operators[i].setValue(obj.optString("C1"));
                Log.i("SpineerArryValu"+String.valueOf(i),obj.optString("C3"));

            }
        }
        Log.i("Fragment_MobRecharge", "=========");
        adapter_operator = new SpinAdapterTextValue(this, R.layout.spinner_item_selectedtext, _operators);
        adapter_operator.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Cat_Id4.setAdapter(adapter_operator);
        Cat_Id4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Spinner_text_value user = adapter_operator.getItem(position);
                Common.setPrefrences(SearchActivity.this,"country_by",user.getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
                showOKMessage("Please Select Operator");
            }
        });
    }


    /**
     * Shows a one-button dialog; the empty listener means OK only dismisses it. It is used for
     * server-reported failures and for an empty spinner selection.
     */
    public void showOKMessage(String msg) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);

        // set dialog message
        alertDialogBuilder
                .setMessage(msg)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();
    }

    /**
     * The dialog is created once and reused. It is not cancelable, so the back key cannot close it
     * while requests run, and the isShowing check keeps a second onStart from showing it twice.
     */
    public void showProgDialog(){
        if (progDialog == null) {

            progDialog = new ProgressDialog(this,ProgressDialog.THEME_TRADITIONAL);
            progDialog.setCancelable(false);
            progDialog.setMessage("Wait...");
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setProgress(0);

        }
        if (!progDialog.isShowing())
            progDialog.show();

    }

    public void dismissProgDialog() {

        // The null check covers a finish arriving before any start has created the dialog.
        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();

    }
    /**
     * Handles the OrderBy response: shows the shared progress dialog while the request runs,
     * toasts on failure, and on success fills Cat_Id.
     */
    private class getDataFromWebApi extends AsyncHttpResponseHandler{
        String message;
        boolean result;
        @Override
        public void onStart() {
            super.onStart();
            showProgDialog();
        }
        @Override
        public void onFinish() {
            super.onFinish();
            // Because all four handlers share one dialog, it is hidden when whichever request
            // finishes first, while others may still be pending.
            dismissProgDialog();
        }
        @Override
        public void onFailure(Throwable throwable) {
            // On a network or HTTP failure only a toast is shown; the spinner keeps whatever
            // adapter it had, which is none on first load.
            super.onFailure(throwable);
            Common.showToast(SearchActivity.this,"Oops!!!Something Went wrong...",Toast.LENGTH_LONG);
            Log.i("On","Failure"+throwable.toString());
        }
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("OrderBy1",""+s);
            try {
                // The expected shape is an object with boolean Success, string Message and array
                // Data; a body that is not a JSON object throws here and is only logged.
                JSONObject json = new JSONObject(s);
                JSONObject obj =new JSONObject(s);
                JSONObject json_Data = json.optJSONObject("Data");
                JSONArray operators_1= json.optJSONArray("Data");
                // optBoolean gives false when Success is missing, so such a response shows
                // Message, which optString makes "" if it is missing too.
                boolean result=json.optBoolean("Success");
                String Message=json.optString("Message");
                if(result){
                    FillSpinner1(operators_1);
                    // Written after FillSpinner1 so that OrderBy1 holds the placeholder's "0" once
                    // the list loads; a later pick by the user overwrites it through the listener.
                    Common.setPrefrences(SearchActivity.this,"OrderBy1",0+"");
                }else{
                    showOKMessage(Message.toString());
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }private class getDataFromWebApi1 extends AsyncHttpResponseHandler{
        String message;
        boolean result;
        @Override
        public void onStart() {
            super.onStart();
            showProgDialog();
        }
        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(SearchActivity.this,"Oops!!!Something Went wrong...",Toast.LENGTH_LONG);
            Log.i("On","Failure"+throwable.toString());
        }
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("OrderBy",""+s);
            try {
                JSONObject json = new JSONObject(s);
                JSONObject obj =new JSONObject(s);
                JSONObject json_Data = json.optJSONObject("Data");
                JSONArray operators_1= json.optJSONArray("Data");
                boolean result=json.optBoolean("Success");
                String Message=json.optString("Message");
                if(result){
                    FillSpinner2(operators_1);
                    // Resets Short_by to the placeholder value once the list is in place.
                    Common.setPrefrences(SearchActivity.this,"Short_by",0+"");
                }else{
                    showOKMessage(Message.toString());
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }private class getDataFromWebApi2 extends AsyncHttpResponseHandler{
        String message;
        boolean result;
        @Override
        public void onStart() {
            super.onStart();
            showProgDialog();
        }
        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(SearchActivity.this,"Oops!!!Something Went wrong...",Toast.LENGTH_LONG);
            Log.i("On","Failure"+throwable.toString());
        }
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("OrderBy",""+s);
            try {
                JSONObject json = new JSONObject(s);
                JSONObject obj =new JSONObject(s);
                JSONObject json_Data = json.optJSONObject("Data");
                JSONArray operators_1= json.optJSONArray("Data");
                boolean result=json.optBoolean("Success");
                String Message=json.optString("Message");
                if(result){
                    FillSpinner3(operators_1);
                    // Resets Leval_by to the placeholder value once the list is in place.
                    Common.setPrefrences(SearchActivity.this,"Leval_by",0+"");
                }else{
                    showOKMessage(Message.toString());
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }private class getDataFromWebApi3 extends AsyncHttpResponseHandler{
        String message;
        boolean result;
        @Override
        public void onStart() {
            super.onStart();
            showProgDialog();
        }
        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgDialog();
        }
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Common.showToast(SearchActivity.this,"Oops!!!Something Went wrong...",Toast.LENGTH_LONG);
            Log.i("On","Failure"+throwable.toString());
        }
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Log.i("OrderBy",""+s);
            try {
                JSONObject json = new JSONObject(s);
                JSONObject obj =new JSONObject(s);
                JSONObject json_Data = json.optJSONObject("Data");
                JSONArray operators_1= json.optJSONArray("Data");
                boolean result=json.optBoolean("Success");
                String Message=json.optString("Message");
                if(result){
                    FillSpinner4(operators_1);
                    // Resets country_by to the placeholder value once the list is in place.
                    Common.setPrefrences(SearchActivity.this,"country_by",0+"");
                }else{
                    showOKMessage(Message.toString());
                }


            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
