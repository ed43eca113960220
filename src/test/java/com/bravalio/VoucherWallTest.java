/*
 * Tests the voucher wall under Robolectric. It opens the wall from the menu and checks the date
 * and active filters. It follows Get deal and Use coupon to their tracking URLs and the coupon
 * dialog's delayed copy-and-open, and filters by merchant search. It also survives recreation and
 * a parcelled state bundle, binds a bare coupon on every card type without new Volley dispatcher
 * threads, and loads every display type directly through LorriVio. Main-looper time, the latest
 * shadow dialog and LorriVio's shared MID link the steps, so their order matters.
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.lorrivio.controller.LorriVio;
import com.lorrivio.couponfeeds.CouponsGridAdapter;
import com.lorrivio.couponfeeds.CouponsHorizontalScrollAdapter;
import com.lorrivio.couponfeeds.CouponsListAdapter;
import com.lorrivio.dialog.SdkDialog;
import com.lorrivio.model.CouponFeeds;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VoucherWallTest extends WallTestCase {

    @Test
    public void menuOpensTheActiveCouponsInTheDateWindow() {
        VoucherWall_All_Tabs screen = open(R.id.menu_voucher_wall, VoucherWall_All_Tabs.class);
        View wall = wall(screen);
        List<String> texts = texts(wall);
        // Of the feed, only the three coupons that are both active and inside their date window
        // are listed.
        assertEquals(3, ((ListView) wall.findViewById(com.lorrivio.R.id.list_view_products)).getAdapter().getCount());
        assertTrue(texts.contains("10% off phones"));
        assertFalse("expired", texts.contains("Summer sale"));
        assertFalse("inactive", texts.contains("20% off headphones"));
        find(wall, "Get deal").performClick();
        // The Get deal URL is the feed URL with the tracking path and vid=2 in place of "v1.2/".
        assertEquals(affiliate.feedUrl().replace("v1.2/", "track?vid=2"), shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void useCouponShowsTheCodeThenCopiesItAndOpensTheTrackingUrlUnlessDismissedFirst() {
        VoucherWall_All_Tabs screen = open(R.id.menu_voucher_wall, VoucherWall_All_Tabs.class);
        find(wall(screen), "Use coupon").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SdkDialog);
        assertEquals("SAVE10", ((TextView) dialog.findViewById(com.lorrivio.R.id.tex_view_voucher_code)).getText().toString());
        // Showing the dialog starts no activity by itself.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
        // Advancing the main looper six seconds lets the dialog's delayed action run. It closes
        // the dialog, opens the vid=1 tracking URL and puts the code on the clipboard.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(dialog.isShowing());
        assertEquals(affiliate.feedUrl().replace("v1.2/", "track?vid=1"), shadowOf(screen).getNextStartedActivity().getDataString());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAVE10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        find(wall(screen), "Use coupon").performClick();
        // settle lets the second dialog show before it is dismissed. After dismissal, the same six
        // seconds must start nothing.
        settle();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void theMerchantSearchNarrowsTheListAndClearingRestoresIt() {
        View wall = wall(open(R.id.menu_voucher_wall, VoucherWall_All_Tabs.class));
        AutoCompleteTextView search = (AutoCompleteTextView) wall.findViewById(com.lorrivio.R.id.text_search);
        ListView list = (ListView) wall.findViewById(com.lorrivio.R.id.list_view_products);
        search.setText("Gadg");
        TextView suggestion = new TextView(search.getContext());
        suggestion.setText("GadgetHub");
        // Typing alone does not narrow the list. The test calls the item-click listener directly,
        // passing a TextView with the merchant name as the clicked view, a null parent and
        // position 0.
        search.getOnItemClickListener().onItemClick(null, suggestion, 0, 0);
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(wall).contains("Rs 500 off laptops"));
        // The search icon clears the merchant filter, so all three coupons return.
        wall.findViewById(com.lorrivio.R.id.icon_search).performClick();
        settle();
        assertEquals(3, list.getAdapter().getCount());
    }

    /** Rotated, the wall's coupon dialog belongs to the new screen; killed, it comes back with its merchants. */
    @Test
    public void theWallComesBackAfterARotationAndAfterItsProcessWasKilled() {
        ActivityController<VoucherWall_All_Tabs> first = launch(R.id.menu_voucher_wall, VoucherWall_All_Tabs.class);
        // recreate replaces the activity as a rotation does, and first.get() then answers the new
        // instance. The dialog's base context must be that new instance.
        first.recreate();
        find(wall(first.get()), "Use coupon").performClick();
        assertSame(first.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        Bundle state = new Bundle();
        // The saved state is written to a Parcel and read back with the test's class loader.
        // Anything that cannot be parcelled fails here, as it would after the process is killed.
        first.saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        // A new activity built from the same intent and restored from that bundle must rebuild
        // three coupons and two merchant suggestions.
        View wall = wall(Robolectric.buildActivity(VoucherWall_All_Tabs.class, first.getIntent()).setup(restored).get());
        assertEquals(3, ((ListView) wall.findViewById(com.lorrivio.R.id.list_view_products)).getAdapter().getCount());
        assertEquals(2, ((AutoCompleteTextView) wall.findViewById(com.lorrivio.R.id.text_search)).getAdapter().getCount());
    }

    /** A coupon without code or logo is bound on every card and page, which share one image queue. */
    @Test
    public void everyCardBindsACouponWithoutCodeOrLogoAndSharesOneImageQueue() {
        FragmentActivity host = host();
        CouponFeeds coupon = new CouponFeeds();
        List<CouponFeeds> coupons = Collections.singletonList(coupon);
        CouponsListAdapter list = new CouponsListAdapter(host, 0);
        list.setData(coupons);
        // The baseline is taken after the list adapter exists, so any threads it starts are
        // counted. The grid, marquee and page adapters must add none.
        long dispatchers = dispatchers();
        CouponsGridAdapter grid = new CouponsGridAdapter(host, 5);
        grid.setData(coupons);
        ViewGroup parent = new FrameLayout(host);
        for (View card : Arrays.asList(list.getView(0, null, parent), grid.getView(0, null, parent),
                new CouponsHorizontalScrollAdapter(host, coupons, 3, 0).getView(0, null, parent), page(host, coupon))) {
            assertTrue(find(card, "Get deal").hasOnClickListeners());
            assertTrue(find(card, "More information").hasOnClickListeners());
        }
        assertEquals(dispatchers, dispatchers());
    }

    private static long dispatchers() {
        // Counts live threads that are Volley NetworkDispatcher instances, one per worker of each
        // started request queue.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Types 1 large list, 2 carousel (scrolled to both ends), 3 marquee, 5 grid with the MID filter. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void everyWallTypeShowsTheCoupons() {
        int[] types = {1, 2, 3, 5};
        int[] shown = {com.lorrivio.R.id.list_view_products, com.lorrivio.R.id.myviewpager,
                com.lorrivio.R.id.msliderList_deep_link, com.lorrivio.R.id.grid_view};
        // loadCoupons is called directly here, so the key and secret are set first.
        LorriVio.API_KEY = "YOUR_OPTIMISE_API_KEY";
        LorriVio.API_SECRET = "YOUR_OPTIMISE_API_SECRET";
        try {
            for (int i = 0; i < types.length; i++) {
                // Each type gets a fresh host whose content is a FrameLayout carrying the voucher
                // frame ID, the container loadCoupons fills.
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                FrameLayout frame = new FrameLayout(host);
                frame.setId(R.id.fragment_voucher_framelayout);
                host.setContentView(frame);
                // Only the grid runs with a MID filter of 12, which narrows it to one coupon; the
                // other types use 0 and show all three.
                LorriVio.getInstance().setMID(types[i] == 5 ? 12 : 0);
                LorriVio.getInstance().loadCoupons(95, "Active", types[i], R.id.fragment_voucher_framelayout, host);
                View wall = wall(host);
                View view = wall.findViewById(shown[i]);
                assertEquals("type " + types[i], View.VISIBLE, view.getVisibility());
                List<String> texts = texts(wall);
                assertTrue("type " + types[i] + " " + texts, texts.contains("Rs 500 off laptops"));
                assertFalse(texts.contains("Summer sale"));
                if (view instanceof AdapterView) {
                    assertEquals(types[i] == 5 ? 1 : 3, ((AdapterView<?>) view).getAdapter().getCount());
                } else {
                    assertTrue(texts.contains("10% off phones"));
                }
                if (view instanceof ViewPager) {
                    ((ViewPager) view).setCurrentItem(0, false);
                    ((ViewPager) view).setCurrentItem(2, false);
                    settle();
                }
            }
        } finally {
            // The instance from getInstance keeps its MID, so it is reset to 0 even when an
            // assertion inside the loop fails.
            LorriVio.getInstance().setMID(0);
        }
    }
}
