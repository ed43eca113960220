/*
 * Tests the product wall under Robolectric. It opens the wall from the app menu and switches its
 * display type and row count through preferences. It fetches feeds through LibController with a
 * wrong and a right signature, with price bounds and with a keyword that holds an ampersand. It
 * also round-trips ProductParams through a Parcel and binds a product that has every field unset.
 * Screens are reached through the inherited open, wall, texts, settle, host, page and find
 * helpers. Preferences and the static LorriVio key and secret are shared state that every later
 * open or fetch reads.
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lorrivio.controller.LibController;
import com.lorrivio.controller.LorriVio;
import com.lorrivio.marquee.HorizontalScrollAdapter;
import com.lorrivio.model.GetProductsModel;
import com.lorrivio.model.ProductParams;
import com.lorrivio.utility.network.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ProductWallTest extends WallTestCase {

    @Test
    public void menuOpensTheKeywordsProductsAndBuyOpensTheProduct() {
        // The menu item opens the all-tabs screen, and the wall is its product view. With no
        // row-count preference set here, the list holds five adapter items, and a product outside
        // the feed's match, Laptop Air 13, is absent.
        ProductWall_All_Tabs screen = open(R.id.menu_product_wall, ProductWall_All_Tabs.class);
        View wall = wall(screen);
        ListView list = (ListView) wall.findViewById(com.lorrivio.R.id.list_view_products);
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(texts(wall).contains("Phone X 64GB"));
        assertFalse(texts(wall).contains("Laptop Air 13"));
        // The expected URL is built from the affiliate feed URL by putting the tracking path with
        // pid=1 in place of "v1.2/", so the assertion follows wherever the feed is served.
        list.getChildAt(0).findViewById(com.lorrivio.R.id.button_purchase).performClick();
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(affiliate.feedUrl().replace("v1.2/", "track?pid=1"), buy.getDataString());
    }

    /** Types 1 large list, 2 carousel (scrolled to both ends), 3 marquee, 5 grid; the count pref caps the rows. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theWallTypeAndCountComeFromThePrefs() {
        int[] types = {1, 2, 3, 5};
        int[] shown = {com.lorrivio.R.id.list_view_products, com.lorrivio.R.id.myviewpager,
                com.lorrivio.R.id.msliderList_deep_link, com.lorrivio.R.id.grid_view};
        // The row-count preference is written once, before the loop, and stays at 3 for every
        // type. Each AdapterView must therefore hold exactly 3 items.
        Common.setPrefrences(RuntimeEnvironment.getApplication(), "productwall_rowcount", "3");
        for (int i = 0; i < types.length; i++) {
            // The display type is written before a fresh screen is opened in the next line, so
            // each iteration's screen reads its own type.
            Common.setPrefrences(RuntimeEnvironment.getApplication(), "productwall_WallDisplayType", "" + types[i]);
            View wall = wall(open(R.id.menu_product_wall, ProductWall_All_Tabs.class));
            View view = wall.findViewById(shown[i]);
            assertEquals("type " + types[i], View.VISIBLE, view.getVisibility());
            List<String> texts = texts(wall);
            assertTrue("type " + types[i] + " " + texts, texts.contains("Phone X 64GB"));
            // Phone X 64GB must show and Headphones Pro must not, whichever view renders the rows.
            assertFalse(texts.contains("Headphones Pro"));
            // Only list and grid views expose an adapter count. The pager and the marquee are
            // checked by text instead: Phone Z Lite must appear among their rendered texts.
            if (view instanceof AdapterView) {
                assertEquals(3, ((AdapterView<?>) view).getAdapter().getCount());
            } else {
                assertTrue(texts.contains("Phone Z Lite"));
            }
            // Jumping the carousel to page 0 and then to page 2 without animation, followed by
            // settle, makes the pager build both end pages, so their binding runs too.
            if (view instanceof ViewPager) {
                ((ViewPager) view).setCurrentItem(0, false);
                ((ViewPager) view).setCurrentItem(2, false);
                settle();
            }
        }
    }

    @Test
    public void aBadSignatureGetsNoDataAndThePriceBoundsAndAKeywordWithAnAmpersandNarrowTheFeed() {
        // A bare FragmentActivity is enough to host the controller; no wall screen is needed for a
        // fetch.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The key stays the same across both phases while only the secret changes, so the first
        // fetch can fail on the signature alone.
        LorriVio.API_KEY = "YOUR_OPTIMISE_API_KEY";
        LorriVio.API_SECRET = "not the secret";
        assertFalse(fetch(activity, "phone", 0, 0).isSuccess());
        LorriVio.API_SECRET = "YOUR_OPTIMISE_API_SECRET";
        // With the matching secret, the 10000 to 40000 price range keeps exactly the three phones,
        // in feed order.
        assertEquals(Arrays.asList("Phone X 64GB", "Phone Y 128GB", "Phone Z Lite"), names(fetch(activity, "phone", 10000, 40000)));
        // Bounds of 0 and 0 still return a match. The keyword b&w must reach the backend whole,
        // despite its ampersand, so that only the one case matches.
        assertEquals(Arrays.asList("Phone Case Slim B&W"), names(fetch(activity, "b&w", 0, 0)));
    }

    @Test
    public void productParamsKeepTheirDatesAndPreReductionTypeThroughAParcel() {
        ProductParams params = new ProductParams();
        params.setStartDate("01/06/2025");
        params.setEndDate("01/01/2099");
        params.setCurrencyPreReductionType(2);
        // Writing, rewinding with setDataPosition(0) and reading back through CREATOR is the round
        // trip. Without the rewind, the creator would read from the end of the written data.
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ProductParams copy = ProductParams.CREATOR.createFromParcel(parcel);
        // Comparing all three fields as one list reports every mismatch in a single failure
        // message.
        assertEquals(Arrays.asList("01/06/2025", "01/01/2099", 2), Arrays.asList(copy.getStartDate(), copy.getEndDate(), copy.getCurrencyPreReductionType()));
    }

    /** The marquee row and the carousel page of a product without image or logo URLs. */
    @Test
    public void aProductWithoutImageOrLogoUrlsCanBeBought() {
        FragmentActivity host = host();
        GetProductsModel product = new GetProductsModel();
        // The product has no fields set, yet HorizontalScrollAdapter must still bind it into a row
        // without throwing.
        View row = new HorizontalScrollAdapter(host, Collections.singletonList(product), 3, 0).getView(0, null, new FrameLayout(host));
        // The same check covers the marquee row and the carousel page built by page(). Each must
        // attach a click listener to its Buy now view.
        for (View card : Arrays.asList(row, page(host, product))) {
            assertTrue(find(card, "Buy now").hasOnClickListeners());
        }
    }

    /**
     * Casts the reply's response object to a list and collects each product's name in order, so
     * the tests can compare ordered lists. It is only called on replies expected to succeed.
     */
    private static List<String> names(Response reply) {
        List<String> names = new ArrayList<>();
        for (Object product : (List<?>) reply.getResponseObject()) {
            names.add(((GetProductsModel) product).getProductName());
        }
        return names;
    }

    /**
     * Fills ProductParams with agency 95, INR, an empty SKU and at most 100 records, plus the
     * given keyword and price bounds. It then starts getData with a callback that stores the
     * reply.
     */
    private static Response fetch(FragmentActivity activity, String keyword, float min, float max) {
        ProductParams params = new ProductParams();
        params.setAgencyId(95);
        params.setKeyWord(keyword);
        params.setMinPrice(min);
        params.setMaxPrice(max);
        params.setCurrency("INR");
        params.setProductSku("");
        params.setNumberOfRecords(100);
        // A lambda can only write through an effectively final reference, so the reply lands in a
        // one-element array. waitUntil then polls until the callback has filled it.
        Response[] reply = new Response[1];
        new LibController(activity, r -> reply[0] = r).getData(params, 0);
        waitUntil(() -> reply[0] != null);
        return reply[0];
    }
}
