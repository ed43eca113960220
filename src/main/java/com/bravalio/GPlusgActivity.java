/*
 * A Share screen that replaces the heading with the Google+ label and sends only the body text,
 * URL-encoded, to the Google+ share page.
 */
package com.bravalio;

import android.os.Bundle;

/** Offers the promotion text to Google+ through its web share page. */
public class GPlusgActivity extends Share {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.social_gplus);
    }

    @Override
    protected void share(String subject, String body) {
        open("https://plus.google.com/share?url=", body);
    }
}
