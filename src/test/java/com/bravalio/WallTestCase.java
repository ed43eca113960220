/*
 * Base for Robolectric tests of the product wall. Before each test it makes sure the feed server
 * is running and signs a member in, keeping the resulting intent in hub. Tests then reach a screen
 * through the main activity's menu, or host carousel pages in a bare activity. They wait for the
 * wall's reply to render and search the view tree for the texts a user would see.
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import affiliate.Affiliate;

import com.lorrivio.carousel.CarouselFragment;
import com.lorrivio.utility.network.HttpClientConnection;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Adds the affiliate feed API stub, in-process on 127.0.0.1, to the backend, points the SDK's
 * affiliate.url setting at it and signs BV1001 in, whose app data hold the product wall's prefs.
 */
public abstract class WallTestCase extends AppTestCase {

    /**
     * Static, so the server is created once on a free port (0) and shared by every later test in
     * this class loader.
     */
    protected static Affiliate affiliate;
    /**
     * Holds what signIn returned; launch starts MainActivity with it, so every screen opens signed
     * in.
     */
    protected Intent hub;

    @Before
    public void startAffiliate() throws Exception {
        if (affiliate == null) {
            affiliate = new Affiliate(0);
        }
        // Set before signIn, so the sign-in and every screen launched afterwards already see the
        // stub's feed URL.
        System.setProperty(HttpClientConnection.BASE_SETTING, affiliate.feedUrl());
        hub = signIn("BV1001", "asha@1234");
    }

    /** Opens the hub, picks the menu entry and opens the screen it starts. */
    protected <T extends FragmentActivity> T open(int menuItem, Class<T> screen) {
        // setup() has already driven the screen through create, start and resume, so the activity
        // returned is live.
        return launch(menuItem, screen).get();
    }

    protected <T extends FragmentActivity> ActivityController<T> launch(int menuItem, Class<T> screen) {
        // MainActivity must be fully set up before its options menu can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, hub).setup().get();
        shadowOf(main).clickMenuItem(menuItem);
        // The shadow records started intents instead of launching them; if the click started
        // nothing this is null, and the next line throws NullPointerException rather than failing
        // the assertion.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // The recorded intent, extras included, builds the real screen; returning the controller
        // lets callers drive further lifecycle steps.
        return Robolectric.buildActivity(screen, opened).setup();
    }

    /** A bare activity with an empty frame to host SDK views in. */
    protected static FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        // This id must match the container that page() adds fragments to.
        frame.setId(R.id.fragment_voucher_framelayout);
        host.setContentView(frame);
        return host;
    }

    /** The view of a carousel page for the product or coupon, added to the host's frame. */
    protected static View page(FragmentActivity host, Object model) {
        Fragment page = CarouselFragment.newInstance(host, 0, 1f, model, false, 0);
        // commitNow adds the fragment synchronously, so getView() below is already non-null; a
        // plain commit would leave it null until the looper ran.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_voucher_framelayout, page).commitNow();
        return page.getView();
    }

    /** The wall's view once its reply has landed (its spinner gone and something shown). */
    protected static View wall(FragmentActivity activity) {
        // Keeps waiting while the fragment is absent, its spinner still shows, or nothing visible
        // has text yet. For example, a hidden spinner over an empty list does not pass.
        waitUntil(() -> {
            View w = wallView(activity);
            return w != null && w.findViewById(com.lorrivio.R.id.progress_bar).getVisibility() == View.GONE
                    && !texts(w).isEmpty();
        });
        // Lets layout and posted work that followed the reply finish before the view is read
        // again.
        settle();
        return wallView(activity);
    }

    private static View wallView(FragmentActivity activity) {
        android.support.v4.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag("product_wall_fragment");
        // Null both before the tagged fragment is added and before its view is created.
        return f == null ? null : f.getView();
    }

    /** Lets the main looper's clock run a little, so layout passes and posted work happen. */
    protected static void settle() {
        // Advances the main looper's clock by 100 ms and runs only the tasks due by then; anything
        // posted for later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Every text the user sees under the view. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is INVISIBLE or GONE hides its whole subtree, so returning here also skips
        // its children.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // Children are visited in index order, so the list follows depth-first pre-order. A
            // visible layout holding "A" and a GONE "B" gives ["A"].
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The first visible view under root showing the text. */
    protected static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is exact, not a substring test; contentEquals compares the characters even
        // when the text is a spanned CharSequence.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Reached when no visible TextView in this subtree shows exactly the text; the first match
        // in pre-order wins.
        return null;
    }
}
