/*
 * Reads the offer from the launching intent's extras. appImage is loaded into the logo and appDesc
 * into the text. The button hands a URL on to Loadapp.
 */
package com.bravalio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import lazyloading.ImageLoader;

/**
 * An app offer: its logo and description, and an install button that opens the offer's tracking
 * URL (or, without one, its store URL) through Loadapp.
 */
public class AppDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        // Final so the click listener can read the extras when the button is tapped.
        final Intent in = getIntent();
        new ImageLoader(this).DisplayImage(in.getStringExtra("appImage"), (ImageView) findViewById(R.id.details_iv_image));
        ((TextView) findViewById(R.id.details_tv_description)).setText(in.getStringExtra("appDesc"));
        Button install = (Button) findViewById(R.id.details_btn_go);
        install.setText(R.string.install);
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = in.getStringExtra("trackingUrl");
                // An absent or empty trackingUrl falls back to appUrl, e.g. trackingUrl "" sends
                // the appUrl value instead.
                if (url == null || url.equals("")) {
                    url = in.getStringExtra("appUrl");
                }
                // The chosen URL travels under the extra name package_name.
                startActivity(new Intent(AppDetails.this, Loadapp.class).putExtra("package_name", url));
            }
        });
    }
}
