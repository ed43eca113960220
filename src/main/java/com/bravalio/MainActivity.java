package com.bravalio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** The hub that a signed-in member lands on. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
