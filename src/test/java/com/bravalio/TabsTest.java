/*
 * Tests the signed-in hub's tabs against the backend stub. tab signs a member in, builds
 * MainActivity from the returned intent and hands it to tabView to reach the fragment at a pager
 * position. Clicks inside a fragment start activities on the hub, so tests read main's started
 * intents. They then build each next screen from the intent the previous screen started, following
 * offers through detail screens to Loadapp or Share. install registers packages with the shadow
 * package manager before a tab loads, so its installed-state checks see them.
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import SlidingTabs.Fragment_Dashboard;
import SlidingTabs.Fragment_MoneyBucket;
import SlidingTabs.Fragment_PromoteYourBusiness;
import SlidingTabs.Fragment_Shopping;
import SlidingTabs.Fragment_SocialPromation;
import SlidingTabs.Fragment_Tasks;
import SlidingTabs.Fragment_VoucherByAdmin;
import SlidingTabs.TaskAdapter;
import SlidingTabs.TaskModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The hub's tabs as a signed-in member sees them, against the backend stub. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends AppTestCase {

    /**
     * Set by every tab call and replaced by the next one. Tests read started intents and
     * preferences from it.
     */
    private MainActivity main;

    @Test
    public void dashboardShowsTheNewsAndItsTilesMoveToMoneyBucketAndShopAndEarn() {
        View tab = tab(0, Fragment_Dashboard.class);
        TextView news = (TextView) tab.findViewById(R.id.DashBoard_tvNewsMarquee1);
        assertEquals("Welcome to Bravalio! Complete today's tasks to earn more.", news.getText().toString());
        // A marquee TextView only scrolls while selected, so the news line must be selected as
        // well as carrying the backend's text.
        assertTrue(news.isSelected());
        // These tiles move the static MainActivity.mViewPager rather than starting a screen:
        // home_ll1_3 lands on page 3 and home_ll3_1 on page 2.
        tab.findViewById(R.id.home_ll1_3).performClick();
        assertEquals(3, MainActivity.mViewPager.getCurrentItem());
        tab.findViewById(R.id.home_ll3_1).performClick();
        assertEquals(2, MainActivity.mViewPager.getCurrentItem());
    }

    @Test
    public void tasksMarkTheInstalledAppAndOpenTheOfferThroughLoadapp() {
        // Only the quiz app is installed, and before the tab loads. Row 0 must then show the
        // already-installed mark, while the news app in row 1 keeps its install button.
        install("com.example.quizmaster");
        View tab = tab(1, Fragment_Tasks.class);
        ListView list = (ListView) tab.findViewById(R.id.listView_task);
        // The adapter is set only after an asynchronous fetch, so the test polls until it exists.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View quiz = row(list, 0), news = row(list, 1);
        assertEquals("Quiz Master", text(quiz, R.id.appName));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.alreadyinstall_image).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.install_image).getVisibility());
        assertEquals(View.VISIBLE, news.findViewById(R.id.install_image).getVisibility());

        // The install button opens AppDetails, its go button opens Loadapp, and Loadapp starts the
        // Play Store VIEW intent with a referrer during its own setup, with no further click.
        news.findViewById(R.id.install_image).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDetails.class.getName(), details.getComponent().getClassName());
        AppDetails screen = Robolectric.buildActivity(AppDetails.class, details).setup().get();
        assertEquals("Install Daily News and read one story.", text(screen.getWindow().getDecorView(), R.id.details_tv_description));
        screen.findViewById(R.id.details_btn_go).performClick();
        Intent load = shadowOf(screen).getNextStartedActivity();
        assertEquals(Loadapp.class.getName(), load.getComponent().getClassName());
        Loadapp loadapp = Robolectric.buildActivity(Loadapp.class, load).setup().get();
        Intent view = shadowOf(loadapp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.example.dailynews&referrer="));
    }

    @Test
    public void tasksShowTheCompletedPanelOnceEveryAppIsInstalled() {
        // Once all three task apps are installed, the completed panel replaces the list. It
        // appears asynchronously, hence the polling wait.
        install("com.example.quizmaster", "com.example.dailynews", "com.example.recipebox");
        View tab = tab(1, Fragment_Tasks.class);
        waitUntil(() -> tab.findViewById(R.id.FragmentTask_llTaskCompleted).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.listView_task).getVisibility());
    }

    @Test
    public void playStartsTheMembersTaskClipReleasingTheLastPlayerAndNeedsAClip() {
        View tab = tab(1, Fragment_Tasks.class);
        // The clip URL is read from a preference the app stores for the member and must point at a
        // loopback address.
        String clip = Common.getPreferences(main, "TaskAudio1");
        assertTrue(clip.startsWith("http://127.0.0.1:"));
        // ShadowMediaPlayer only prepares a data source with registered media info; this one has a
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The listener captures every new player in the holder. EMULATE makes calls in an invalid
        // state behave as on a device instead of throwing in the test.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> {
            player[0] = p;
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        tab.findViewById(R.id.play).performClick();
        MediaPlayer first = player[0];
        // A second press must release the first player, leaving it in END, and play a new player
        // on the same clip.
        tab.findViewById(R.id.play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(player[0].isPlaying());
        assertEquals(DataSource.toDataSource(clip), shadowOf(player[0]).getDataSource());
        tab.findViewById(R.id.Stop).performClick();
        assertTrue(!player[0].isPlaying());

        // With the clip preference emptied, play must toast an error. The latest created player
        // stays IDLE, so no data source was set and nothing started.
        Common.setPrefrences(main, "TaskAudio1", "");
        tab.findViewById(R.id.play).performClick();
        assertEquals("You might not set the URI correctly!", ShadowToast.getTextOfLatestToast());
        assertEquals("never started", ShadowMediaPlayer.State.IDLE, shadowOf(player[0]).getState());
    }

    @Test
    public void aRecycledTaskRowDropsTheMessageOfAnUnknownStatus() {
        List<TaskModel> tasks = new ArrayList<>();
        // Status "2" shows the task message and "0" does not.
        for (String status : new String[]{"2", "0"}) {
            TaskModel t = new TaskModel();
            t.setAppName("App " + status);
            t.setStatus(status);
            tasks.add(t);
        }
        TaskAdapter adapter = new TaskAdapter(RuntimeEnvironment.getApplication(), tasks);
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.task_message).getVisibility());
        // Position 1 reuses the row built for position 0, so the adapter must hide the message it
        // had shown rather than keep the recycled visibility.
        assertEquals(View.GONE, adapter.getView(1, row, null).findViewById(R.id.task_message).getVisibility());
    }

    @Test
    public void loadappWithoutALinkClosesInsteadOfCrashing() {
        // Built with no intent, and so with no link. Loadapp must finish and toast instead of
        // throwing.
        Loadapp loadapp = Robolectric.buildActivity(Loadapp.class).setup().get();
        assertTrue(loadapp.isFinishing());
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moneyBucketSendsTheInstalledAppsAndShowsTheirIncome() {
        // Only Cash Walk is installed, so row 0 shows the installed mark with its earning and
        // remaining days. Row 1 shows an install prompt with its potential earning.
        install("com.example.cashwalk");
        View tab = tab(2, Fragment_MoneyBucket.class);
        ListView list = (ListView) tab.findViewById(R.id.listView_task);
        waitUntil(() -> list.getAdapter() != null);
        View walk = row(list, 0), word = row(list, 1);
        assertEquals("Cash Walk", text(walk, R.id.appName));
        assertEquals(View.VISIBLE, walk.findViewById(R.id.alreadyinstall_image).getVisibility());
        assertEquals("Earning Rs 5/day", text(walk, R.id.IncomeStatus));
        assertEquals("30 days left", text(walk, R.id.RemainingDays));
        assertEquals(View.VISIBLE, word.findViewById(R.id.install_image).getVisibility());
        assertEquals("Install to earn Rs 3/day", text(word, R.id.IncomeStatus));
    }

    @Test
    public void shopAndEarnOpensTheOfferThroughLoadapp() {
        ListView list = (ListView) tab(3, Fragment_Shopping.class).findViewById(R.id.listView_shopping);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View footwear = row(list, 0);
        assertEquals("Footwear sale: 20% back", text(footwear, R.id.shopping_item_tv_urltitle));
        footwear.findViewById(R.id.shopping_item_iv_shopnow).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        ShoppingDetails screen = Robolectric.buildActivity(ShoppingDetails.class, details).setup().get();
        assertEquals("Buy shoes at the partner store and get 20% back in your wallet.",
                text(screen.getWindow().getDecorView(), R.id.details_tv_description));
        screen.findViewById(R.id.details_btn_go).performClick();
        Intent load = shadowOf(screen).getNextStartedActivity();
        // The offer's store URL travels to Loadapp in the extra named package_name.
        assertEquals("https://shop.example.com/footwear?aff=bravalio", load.getStringExtra("package_name"));
    }

    @Test
    public void vouchersListOnlyThoseThatTheAdminPushedToTheMember() {
        ListView list = (ListView) tab(4, Fragment_VoucherByAdmin.class).findViewById(R.id.listView_Fragment_VoucherByAdmin);
        waitUntil(() -> list.getAdapter() != null);
        // The member BV1001 has exactly one voucher pushed, with this title.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Rs 100 grocery voucher", text(row(list, 0), R.id.shopping_item_tv_urltitle));
    }

    @Test
    public void vouchersShowTheNotAvailablePanelWhenNoneIsPushed() {
        // The device ID is set before signing in as BV1002.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("358240051111120");
        View tab = tab("BV1002", "ravi@1234", 4, Fragment_VoucherByAdmin.class);
        // With no voucher pushed to this member, the not-available panel replaces the list once
        // the fetch returns.
        waitUntil(() -> tab.findViewById(R.id.Fragment_VoucherByAdmin_llTaskCompleted).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.listView_Fragment_VoucherByAdmin).getVisibility());
    }

    @Test
    public void promoteSharesTheTextWithTheMembersId() {
        ListView list = (ListView) tab(5, Fragment_PromoteYourBusiness.class).findViewById(R.id.listView_task);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Earn from your phone", text(first, R.id.contentTitle));
        // Tapping a row's title opens Share with that row's title. Share's button starts an intent
        // that wraps the SEND intent in EXTRA_INTENT, as a chooser does, and its text ends with
        // the signed-in member's sponsor id.
        first.findViewById(R.id.titleLayout).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Share.class.getName(), opened.getComponent().getClassName());
        Share share = Robolectric.buildActivity(Share.class, opened).setup().get();
        assertEquals("Earn from your phone", text(share.getWindow().getDecorView(), R.id.share_tv_title));
        share.findViewById(R.id.share_btn_share).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Install apps, shop and earn every day. Join me with sponsor id BV1001.", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void socialIconsOpenEachNetworkWithThePromotionText() {
        View tab = tab(6, Fragment_SocialPromation.class);
        // The promotion text is written after the tab opens but before any icon is pressed. The
        // share pages read it later, and its space appears percent-encoded as %20 in the expected
        // URLs.
        Common.setPrefrences(main, "PromoteData", "Join me");
        int[] icons = {R.id.gplus, R.id.facebook, R.id.tuitter};
        Class<?>[] screens = {GPlusgActivity.class, FacebookActivity.class, Tuitter.class};
        String[] pages = {"https://plus.google.com/share?url=", "https://www.facebook.com/sharer/sharer.php?u=", "https://twitter.com/intent/tweet?text="};
        for (int i = 0; i < 3; i++) {
            tab.findViewById(icons[i]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Each network screen must be a subclass of Share; asSubclass throws
            // ClassCastException at runtime if it is not.
            Share screen = (Share) Robolectric.buildActivity(screens[i].asSubclass(Share.class), opened).setup().get();
            screen.findViewById(R.id.share_btn_share).performClick();
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i] + "Join%20me", page.getDataString());
        }
    }

    private View tab(int position, Class<? extends Fragment> type) {
        // Tests that do not name a member run as BV1001.
        return tab("BV1001", "asha@1234", position, type);
    }

    /** Signs in, opens the hub and moves its pager to the tab; answers the tab's view. */
    private View tab(String user, String password, int position, Class<? extends Fragment> type) {
        // signIn answers the intent MainActivity is built from; the built hub replaces main before
        // the tab is looked up.
        main = Robolectric.buildActivity(MainActivity.class, signIn(user, password)).setup().get();
        return tabView(main, position, type);
    }

    /**
     * Registers each name as an installed package, with an ApplicationInfo carrying the same
     * package name. Call it before tab so the tab's first load sees the packages.
     */
    private static void install(String... packages) {
        for (String p : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = p;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /**
     * Asks the adapter for a fresh view with no recycled view. It does not read the ListView's
     * children, which exist only after layout, so any position can be inspected.
     */
    private static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, (ViewGroup) list);
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if no such view exists under the parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
