/*
 * Opens the URI passed in the "package_name" string extra with an ACTION_VIEW intent, and the
 * system picks the app. After a successful launch this screen is not finished and stays beneath
 * the opened app.
 */
package com.bravalio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

public class Loadapp extends Activity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must be called before setContentView, otherwise Android throws.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aboutusold);
        Intent getIntent=getIntent();
        // A missing extra, or a link that no app can open, is told to the user and closes the screen.
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Log.i("package_name",""+getIntent.getStringExtra("package_name"));
            intent.setData(Uri.parse(getIntent.getStringExtra("package_name")));
            startActivity(intent);
        }
        catch (Exception ex)
        {
            Common.showToast(Loadapp.this, "No app can open this link", Toast.LENGTH_LONG);
            finish();
        }
    }
}
