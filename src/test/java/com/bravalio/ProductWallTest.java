package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductWallTest extends WallTestCase {

    @Test
    public void menuOpensTheKeywordsProductsAndBuyOpensTheProduct() {
        ProductWall_All_Tabs screen = open(R.id.menu_product_wall, ProductWall_All_Tabs.class);
        View wall = wall(screen);
        ListView list = (ListView) wall.findViewById(com.lorrivio.R.id.list_view_products);
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(texts(wall).contains("Phone X 64GB"));
        assertFalse(texts(wall).contains("Laptop Air 13"));
        list.getChildAt(0).findViewById(com.lorrivio.R.id.button_purchase).performClick();
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(affiliate.feedUrl().replace("v1.2/", "track?pid=1"), buy.getDataString());
    }
}
