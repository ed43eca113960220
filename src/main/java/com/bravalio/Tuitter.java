/*
 * A Share screen that replaces the heading with the Twitter label and sends only the body text,
 * URL-encoded, as the tweet text.
 */
package com.bravalio;

import android.os.Bundle;

/** Offers the promotion text to Twitter through its web share page. */
public class Tuitter extends Share {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.social_twitter);
    }

    @Override
    protected void share(String subject, String body) {
        open("https://twitter.com/intent/tweet?text=", body);
    }
}
