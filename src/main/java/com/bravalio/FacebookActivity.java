/*
 * Reuses Share's screen, changing only the title and what sharing does. share ignores the subject
 * and passes the web share page URL and the body to Share's open.
 */
package com.bravalio;

import android.os.Bundle;

/** Offers the promotion text to Facebook through its web share page. */
public class FacebookActivity extends Share {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.social_facebook);
    }

    @Override
    protected void share(String subject, String body) {
        open("https://www.facebook.com/sharer/sharer.php?u=", body);
    }
}
