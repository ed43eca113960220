/*
 * Smoke-launches the app as a phone launcher would. It points the HTTP client's base setting at
 * the affiliate feed, resolves the launcher activity from the package manager and builds it with
 * the launch intent. It then renders the decor view into a bitmap saved as a PNG and prints every
 * visible text. print walks the view tree depth-first, so the output follows the on-screen
 * hierarchy.
 */
package com.bravalio;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import affiliate.Affiliate;

import com.lorrivio.utility.network.HttpClientConnection;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity as the phone's launcher would, with the
 * backend and affiliate stubs running, writes target/start.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Affiliate affiliate = new Affiliate(0);
        // The base setting is a system property written before the activity is built, so the
        // launch and anything it requests during setup see the feed URL.
        System.setProperty(HttpClientConnection.BASE_SETTING, affiliate.feedUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        // The launcher class is loaded by the name in the resolved component; this unchecked cast
        // is why the method suppresses the warning.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        // After setup the decor view has been laid out, so its width and height size the bitmap.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory. If the target directory does not exist,
        // FileOutputStream throws FileNotFoundException and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + type.getSimpleName() + " against " + backend.apiUrl() + " and " + affiliate.feedUrl() + "; screenshot target/start.png");
        print(root);
        // The affiliate stub is stopped only when every step above has succeeded.
        affiliate.stop();
    }

    /**
     * Visits views depth-first, children in index order. A TextView with empty text prints its
     * hint in brackets. isShown also checks ancestors, so TextViews under a hidden group are
     * skipped even though the recursion still descends into it.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
