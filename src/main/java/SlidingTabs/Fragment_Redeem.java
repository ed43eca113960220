/*
 * Shows the signed-in member's profile as one block of "label: value" lines. onCreateView inflates
 * the layout and posts a GetProfile request built from the stored device_id and sessid
 * preferences. ProfileHandler keeps a blocking wait dialog up from onStart to onFinish. On a
 * successful reply it walks FIELDS in order to build the text; otherwise it toasts the server's
 * Message. The fragment and its handler share tvProfile and progDialog.
 */
package SlidingTabs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravalio.Common;
import com.bravalio.R;

import common.RestHttpClient;

import org.json.JSONObject;

/** The member's profile from GetProfile, read-only. */
public class Fragment_Redeem extends Fragment {

    /** Label and GetProfile field of each line shown. */
    private static final String[][] FIELDS = {{"Member ID", "MemberId"}, {"Name", "Name"},
            {"Mobile", "Mobile"}, {"E-mail", "Email"}, {"Sponsor ID", "SponsorId"},
            {"Joined", "JoinDate"}, {"Gender", "Gender"}, {"Nominee", "NName"},
            {"Nominee relation", "NRelation"}, {"Address", "Address"}, {"City", "city"},
            {"State", "State"}};
    private TextView tvProfile;
    private ProgressDialog progDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem, container, false);
        tvProfile = (TextView) view.findViewById(R.id.fr_redeem_tv_profile);
        JSONObject data = new JSONObject();
        try {
            // Common.getPreferences gives "" for a missing key, so the request is still sent, with
            // empty ids, when nothing is stored.
            data.put("DeviceId", "" + Common.getPreferences(getContext(), "device_id"));
            data.put("LoginSessionId", "" + Common.getPreferences(getContext(), "sessid"));
            data.put("key", "YOUR_API_KEY");
            RestHttpClient.postJson(getContext(), "GetProfile", data.toString(), new ProfileHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is returned before any reply; ProfileHandler fills the text view later.
        return view;
    }

    public class ProfileHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            // The last two arguments make it indeterminate and not cancelable, so the user waits
            // until onFinish.
            progDialog = ProgressDialog.show(getContext(), null, "Wait...", true, false);
        }

        @Override
        public void onFinish() {
            progDialog.dismiss();
        }

        @Override
        public void onSuccess(String content) {
            try {
                JSONObject json = new JSONObject(content);
                // optBoolean is false when Success is missing, which sends the reply to the toast
                // branch.
                if (json.optBoolean("Success")) {
                    JSONObject data = json.optJSONObject("Data");
                    StringBuilder text = new StringBuilder();
                    for (String[] f : FIELDS) {
                        // A field absent from Data becomes an empty value through optString, e.g.
                        // a missing NName gives the line "Nominee: ".
                        text.append(f[0]).append(": ").append(data.optString(f[1])).append('\n');
                    }
                    // trim removes the newline left after the last line.
                    tvProfile.setText(text.toString().trim());
                } else {
                    Common.showToast(getContext(), json.optString("Message"), Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
