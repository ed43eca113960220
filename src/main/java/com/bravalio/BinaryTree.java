/*
 * Shows one node of the member's binary tree with its two children and lets the user walk down the
 * tree. getData posts GetBinaryTree for the member id stored in the tree_child_id preference.
 * TreeHandler fills the three views and keeps the children's ids in leftId and rightId. A tap on a
 * child writes its id to that preference and calls getData again, so the preference holds the node
 * on top and a later open starts there.
 */
package com.bravalio;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import common.RestHttpClient;

import org.json.JSONObject;

/**
 * "My Tree": the member in pref tree_child_id with the members placed on its left and right.
 * Tapping a child makes it the top and shows its own subtree.
 */
public class BinaryTree extends AppCompatActivity implements View.OnClickListener {

    private TextView tvTop, tvLeft, tvRight;
    /**
     * Empty until a reply names a child; onClick ignores taps on a side that is still empty.
     */
    private String leftId = "", rightId = "";
    private ProgressDialog progDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binary_tree);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        tvTop = (TextView) findViewById(R.id.BinaryTree_tvTop);
        tvLeft = (TextView) findViewById(R.id.BinaryTree_tvLeft);
        tvRight = (TextView) findViewById(R.id.BinaryTree_tvRight);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        getData();
    }

    public void getData() {
        JSONObject data = new JSONObject();
        try {
            data.put("DeviceId", "" + Common.getPreferences(this, "device_id"));
            data.put("LoginSessionId", "" + Common.getPreferences(this, "sessid"));
            data.put("key", "YOUR_API_KEY");
            // The top node's id, left by whatever last set tree_child_id.
            data.put("MemberId", "" + Common.getPreferences(this, "tree_child_id"));
            RestHttpClient.postJson(this, "GetBinaryTree", data.toString(), new TreeHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than tvLeft counts as the right child; only tvLeft and tvRight register
        // this listener.
        String id = v == tvLeft ? leftId : rightId;
        if (!id.isEmpty()) {
            // Stored first because getData reads the id back from the preference, not from a
            // parameter.
            Common.setPrefrences(this, "tree_child_id", id);
            getData();
        }
    }

    private static String node(JSONObject m) {
        // A missing child shows "Empty"; otherwise three lines: member id, name and status, each
        // "" when absent.
        return m == null ? "Empty" : m.optString("MemberId") + "\n" + m.optString("Name") + "\n" + m.optString("Status");
    }

    public class TreeHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            // Blocking and not cancelable, so no child can be tapped while a request runs.
            progDialog = ProgressDialog.show(BinaryTree.this, null, "Wait...", true, false);
        }

        @Override
        public void onFinish() {
            progDialog.dismiss();
        }

        @Override
        public void onSuccess(String content) {
            try {
                JSONObject json = new JSONObject(content);
                if (json.optBoolean("Success")) {
                    JSONObject data = json.optJSONObject("Data");
                    // Data itself is the top node; its Left and Right objects are the children,
                    // null when absent.
                    JSONObject left = data.optJSONObject("Left"), right = data.optJSONObject("Right");
                    tvTop.setText(node(data));
                    tvLeft.setText(node(left));
                    tvRight.setText(node(right));
                    // Reset on every reply, so a side that is now empty cannot be tapped with the
                    // previous node's child id.
                    leftId = left == null ? "" : left.optString("MemberId");
                    rightId = right == null ? "" : right.optString("MemberId");
                } else {
                    Common.showToast(BinaryTree.this, json.optString("Message"), Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
