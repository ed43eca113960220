/*
 * Fills a title and an editable text from the PromoteTitle and PromoteData preferences. The share
 * button reads both fields when it is tapped and passes them to share(). Subclasses override
 * share(), usually calling open() with their network's URL prefix, and may change the title after
 * super.onCreate.
 */
package com.bravalio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows the promotion the member picked (prefs PromoteTitle and PromoteData) and shares its text.
 * The social screens extend it and hand the text to their own network instead.
 */
public class Share extends AppCompatActivity {

    /**
     * Package-private so subclasses can relabel it; whatever it shows is passed as the subject.
     */
    TextView title;
    EditText text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        title = (TextView) findViewById(R.id.share_tv_title);
        text = (EditText) findViewById(R.id.share_et_text);
        // Both fields are filled once, in onCreate; later changes to the preferences are not
        // picked up by a screen already showing.
        title.setText(Common.getPreferences(this, "PromoteTitle"));
        text.setText(Common.getPreferences(this, "PromoteData"));
        findViewById(R.id.share_btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so any edits the member made to the text are what gets shared.
                share(title.getText().toString(), text.getText().toString());
            }
        });
    }

    /**
     * The default sends a plain-text ACTION_SEND intent with both a subject and a body; the social
     * subclasses replace this.
     */
    protected void share(String subject, String body) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser makes the member pick an app each time instead of using a remembered
        // default.
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    /** Opens a network's web share page with the text in its query. */
    protected void open(String shareUrl, String body) {
        // Uri.encode escapes the body before it is appended to the prefix, so "Join now" becomes
        // Join%20now and the text cannot break the query.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl + Uri.encode(body))));
    }
}
