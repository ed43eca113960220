/*
 * Shows the ContactUs_text string resource in the static_page layout below the toolbar, as AboutUs
 * does. It takes no input and makes no request.
 */
package com.bravalio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

/** Support: how to reach the team. */
public class ContactUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.static_page);
        // Set as action bar only after setContentView has created the toolbar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        ((TextView) findViewById(R.id.static_page_text)).setText(R.string.ContactUs_text);
    }
}
