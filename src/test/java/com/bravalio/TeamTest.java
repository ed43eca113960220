/*
 * Tests the team screens: the left and right team lists, search filters, the whole downline and
 * the upline. Every test signs in first. team picks the side through a preference that
 * LeftRightTeam reads when it is built. open follows a click to the started screen and builds it
 * from that intent. shown waits for a list to hold the expected row count and reads one TextView
 * from each row.
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import common.Spinner_text_value;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeamTest extends AppTestCase {

    @Test
    public void leftAndRightTilesListEachSideOfTheTree() {
        signIn("BV1001", "asha@1234");
        LeftRightTeam left = team("left");
        // The toolbar title follows the side written by team.
        assertEquals("Left Team", ((Toolbar) left.findViewById(R.id.toolbar_actionbar)).getTitle());
        assertEquals(Arrays.asList("BV1002", "BV1004", "BV1005", "BV1007"), shown(left, R.id.listView_LeftRightTeam, R.id.LeftRightTree_tv1, 4));
        assertEquals("Total Joining: 7", ((TextView) left.findViewById(R.id.textView_T_joining_lr)).getText().toString());
        // The fourth row's status text must read Pending.
        assertEquals("Pending", shown(left, R.id.listView_LeftRightTeam, R.id.LeftRightTree_tv7, 4).get(3));
        // Searching by member ID must narrow the list to that single member.
        type(left, R.id.memberId, "BV1005");
        left.findViewById(R.id.searchbt1).performClick();
        assertEquals(Arrays.asList("BV1005"), shown(left, R.id.listView_LeftRightTeam, R.id.LeftRightTree_tv1, 1));
        LeftRightTeam right = team("right");
        assertEquals(Arrays.asList("BV1003", "BV1006", "BV1008"), shown(right, R.id.listView_LeftRightTeam, R.id.LeftRightTree_tv1, 3));
    }

    @Test
    public void searchNarrowsTheTeamListAndResetsItsChoices() {
        signIn("BV1001", "asha@1234");
        SearchActivity search = open(team("left"), R.id.textView_Search_left, SearchActivity.class);
        Spinner order = (Spinner) search.findViewById(R.id.cat_id), sort = (Spinner) search.findViewById(R.id.sort_by);
        Spinner level = (Spinner) search.findViewById(R.id.Leval_by), country = (Spinner) search.findViewById(R.id.country);
        // All four spinners fill asynchronously, so the test waits until each holds more than its
        // first item. Idling the main looper then delivers pending selection callbacks before the
        // preferences are read.
        waitUntil(() -> order.getCount() > 1 && sort.getCount() > 1 && level.getCount() > 1 && country.getCount() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (String pref : new String[]{"OrderBy1", "Short_by", "Leval_by", "country_by"}) {
            // While the first item stays selected, each spinner's preference must hold "0".
            assertEquals("placeholder keeps " + pref, "0", Common.getPreferences(search, pref));
        }
        // Ordering by Name, sorting DESC and choosing level 2 must leave BV1005 then BV1004 on the
        // screen started by apply.
        choose(order, "Name");
        choose(sort, "DESC");
        choose(level, "2");
        search.findViewById(R.id.button_apply_2).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        LeftRightTeam found = Robolectric.buildActivity(LeftRightTeam.class, next).setup().get();
        assertEquals(Arrays.asList("BV1005", "BV1004"), shown(found, R.id.listView_LeftRightTeam, R.id.LeftRightTree_tv1, 2));
    }

    @Test
    public void cancelOpensTheWholeDownline() {
        signIn("BV1001", "asha@1234");
        SearchActivity search = open(team("right"), R.id.textView_Search_left, SearchActivity.class);
        // Cancel on the search screen opens DownlineAll, which lists the left side's four members
        // and then the right side's three.
        DownlineAll all = open(search, R.id.button_cancle_1, DownlineAll.class);
        assertEquals(Arrays.asList("BV1002", "BV1004", "BV1005", "BV1007", "BV1003", "BV1006", "BV1008"),
                shown(all, R.id.listView_DownlineAll, R.id.LeftRightTree_tv1, 7));
    }

    @Test
    public void uplineListsTheSponsorsAboveTheMember() {
        // The device ID is set before signing in as BV1008.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("358240051111180");
        signIn("BV1008", "sunil@1234");
        UplineView upline = open(team("right"), R.id.textView_uplineview_left, UplineView.class);
        // Upline rows run from the nearest sponsor outward: level 1 is BV1003 and level 2 is
        // BV1001.
        assertEquals(Arrays.asList("1", "2"), shown(upline, R.id.listView_UplineView, R.id.upline_view_tv1, 2));
        assertEquals(Arrays.asList("BV1003", "BV1001"), shown(upline, R.id.listView_UplineView, R.id.TransactionReport_tv2, 2));
        assertEquals(Arrays.asList("Meena Shah", "Asha Rao"), shown(upline, R.id.listView_UplineView, R.id.TransactionReport_tv3, 2));
    }

    /** Opens the team screen as the Dashboard's tile does. */
    private static LeftRightTeam team(String side) {
        // The side preference must be written before the build, since the screen reads it when it
        // is created.
        Common.setPrefrences(RuntimeEnvironment.getApplication(), "LeftRightTeamPage", side);
        return Robolectric.buildActivity(LeftRightTeam.class).setup().get();
    }

    private static <T extends Activity> T open(Activity from, int clicked, Class<T> screen) {
        // Clicks the view, asserts that the started component is the expected class, and builds
        // that screen from the same intent so its extras carry over. If the click starts nothing,
        // getComponent throws NullPointerException.
        from.findViewById(clicked).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void choose(Spinner spinner, String value) {
        // Selects each item whose value equals the wanted one, so with duplicates the last match
        // wins, and with no match the selection is left unchanged. Every item must be a
        // Spinner_text_value or the cast throws.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(((Spinner_text_value) spinner.getItemAtPosition(i)).getValue())) spinner.setSelection(i);
        }
        // Idling the looper delivers the selection callback before the next step runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of one view in each row, once the list holds the expected number of rows. */
    static List<String> shown(Activity screen, int list, int view, int rows) {
        ListView lv = screen.findViewById(list);
        // The count must equal rows exactly, not merely reach it. Each row is then built fresh
        // from the adapter, so rows need not be laid out.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(view)).getText().toString());
        }
        return out;
    }
}
