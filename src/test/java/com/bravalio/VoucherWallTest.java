package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrivio.controller.LorriVio;
import com.lorrivio.dialog.SdkDialog;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VoucherWallTest extends WallTestCase {

    @Test
    public void menuOpensTheActiveCouponsInTheDateWindow() {
        VoucherWall_All_Tabs screen = open(R.id.menu_voucher_wall, VoucherWall_All_Tabs.class);
        View wall = wall(screen);
        List<String> texts = texts(wall);
        assertEquals(3, ((ListView) wall.findViewById(com.lorrivio.R.id.list_view_products)).getAdapter().getCount());
        assertTrue(texts.contains("10% off phones"));
        assertFalse("expired", texts.contains("Summer sale"));
        assertFalse("inactive", texts.contains("20% off headphones"));
        find(wall, "Get deal").performClick();
        assertEquals(affiliate.feedUrl().replace("v1.2/", "track?vid=2"), shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void useCouponShowsTheCodeThenCopiesItAndOpensTheTrackingUrl() {
        VoucherWall_All_Tabs screen = open(R.id.menu_voucher_wall, VoucherWall_All_Tabs.class);
        find(wall(screen), "Use coupon").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SdkDialog);
        assertEquals("SAVE10", ((TextView) dialog.findViewById(com.lorrivio.R.id.tex_view_voucher_code)).getText().toString());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(dialog.isShowing());
        assertEquals(affiliate.feedUrl().replace("v1.2/", "track?vid=1"), shadowOf(screen).getNextStartedActivity().getDataString());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAVE10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theMerchantSearchNarrowsTheListAndClearingRestoresIt() {
        View wall = wall(open(R.id.menu_voucher_wall, VoucherWall_All_Tabs.class));
        AutoCompleteTextView search = (AutoCompleteTextView) wall.findViewById(com.lorrivio.R.id.text_search);
        ListView list = (ListView) wall.findViewById(com.lorrivio.R.id.list_view_products);
        search.setText("Gadg");
        TextView suggestion = new TextView(search.getContext());
        suggestion.setText("GadgetHub");
        search.getOnItemClickListener().onItemClick(null, suggestion, 0, 0);
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(wall).contains("Rs 500 off laptops"));
        wall.findViewById(com.lorrivio.R.id.icon_search).performClick();
        settle();
        assertEquals(3, list.getAdapter().getCount());
    }

    /** Types 1 large list, 2 carousel (scrolled to both ends), 3 marquee, 5 grid with the MID filter. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void everyWallTypeShowsTheCoupons() {
        int[] types = {1, 2, 3, 5};
        int[] shown = {com.lorrivio.R.id.list_view_products, com.lorrivio.R.id.myviewpager,
                com.lorrivio.R.id.msliderList_deep_link, com.lorrivio.R.id.grid_view};
        LorriVio.API_KEY = "YOUR_OPTIMISE_API_KEY";
        LorriVio.API_SECRET = "YOUR_OPTIMISE_API_SECRET";
        try {
            for (int i = 0; i < types.length; i++) {
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                FrameLayout frame = new FrameLayout(host);
                frame.setId(R.id.fragment_voucher_framelayout);
                host.setContentView(frame);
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
            LorriVio.getInstance().setMID(0);
        }
    }
}
