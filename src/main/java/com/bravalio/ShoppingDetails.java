/*
 * Shows an offer from its intent extras: BigBanner goes to the image view through ImageLoader and
 * Description goes into the text. The shop button starts Loadapp and passes on the TrackingURL
 * extra.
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
 * A shopping offer: its banner and description, and a shop button that opens the offer's
 * tracking URL through Loadapp.
 */
public class ShoppingDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        // final so the click listener can read the extras later, when the button is tapped.
        final Intent in = getIntent();
        new ImageLoader(this).DisplayImage(in.getStringExtra("BigBanner"), (ImageView) findViewById(R.id.details_iv_image));
        ((TextView) findViewById(R.id.details_tv_description)).setText(in.getStringExtra("Description"));
        // The details layout is shared, so the button's label is set here.
        Button shop = (Button) findViewById(R.id.details_btn_go);
        shop.setText(R.string.shop_now);
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking URL is passed under the key package_name, so the receiving screen
                // has to read it under that name.
                startActivity(new Intent(ShoppingDetails.this, Loadapp.class)
                        .putExtra("package_name", in.getStringExtra("TrackingURL")));
            }
        });
    }
}
