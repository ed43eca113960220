/*
 * Tests the business tools screens and the FAQ list. The hub's menu opens a language list, a
 * language opens its categories, and a category opens its files as view intents. Unknown ids show
 * the server's message as a toast. Each screen is built from the intent the previous one started,
 * and lists are awaited until their row count matches because the rows come from asynchronous
 * replies.
 */
package com.bravalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessToolsTest extends AppTestCase {

    @Test
    public void menuListsTheLanguagesAndATapOpensOne() {
        Activity screen = fromMenu(R.id.menu_business_tools);
        // Waits for exactly three laid-out rows, since getChildAt sees only rows the list has
        // drawn.
        ListView list = rows(screen, 3);
        assertEquals("English", text(list.getChildAt(0), R.id.contentTitle));
        assertEquals("Hindi", text(list.getChildAt(1), R.id.contentTitle));
        list.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Languages.class.getName(), next.getComponent().getClassName());
        // The second row passes language id 2 as a string extra.
        assertEquals("2", next.getStringExtra("languageId"));
    }

    @Test
    public void aLanguageListsItsCategoriesWithImagesAndATapOpensOne() {
        signIn("BV1001", "asha@1234");
        // Built directly with a languageId extra after signing in, instead of going through the
        // menu.
        Activity screen = open(new Intent().setClass(RuntimeEnvironment.getApplication(), Languages.class).putExtra("languageId", "1"));
        ListView list = rows(screen, 2);
        View row = list.getChildAt(1);
        assertEquals("Posters", text(row, R.id.categoryName));
        assertEquals("Images to share with your team", text(row, R.id.categoryTitle));
        // The image arrives after the text, so the test waits for a drawable separately.
        waitUntil(() -> ((ImageView) row.findViewById(R.id.categoryImage)).getDrawable() != null);
        // Goes through the list's item click listener, unlike the row clicks in the other tests.
        list.performItemClick(row, 1, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Category.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("categoryId"));
        // The language id travels on to the category screen together with the category id.
        assertEquals("1", next.getStringExtra("languageId"));
    }

    @Test
    public void aCategoryListsItsFilesAndATapOpensTheFile() {
        signIn("BV1001", "asha@1234");
        Activity screen = open(category("11", "1"));
        ListView list = rows(screen, 2);
        assertEquals("Business plan", text(list.getChildAt(0), R.id.contentTitle));
        list.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A file tap hands the URL to whatever app views it instead of opening a screen of this
        // app.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The file address is the backend's api address with its api/ segment replaced by the
        // image path.
        assertEquals(backend.apiUrl().replace("api/", "img/file-income-chart.png"), next.getDataString());
    }

    @Test
    public void unknownLanguageOrCategoryGivesTheServersMessage() {
        signIn("BV1001", "asha@1234");
        // Language 9 has no tools, and the screen shows the server's text in a toast.
        open(new Intent().setClass(RuntimeEnvironment.getApplication(), Languages.class).putExtra("languageId", "9"));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No business tools in this language", ShadowToast.getTextOfLatestToast());
        Activity screen = open(category("21", "1"));
        // Counting toasts tells the second message apart, because the first stays the latest until
        // the new one shows.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("No such category in this language", ShadowToast.getTextOfLatestToast());
        // The unknown category leaves the list without rows.
        assertEquals(0, ((ListView) screen.findViewById(R.id.listView_task)).getCount());
    }

    @Test
    public void tappingAQuestionShowsItsAnswerAndTappingAgainHidesIt() {
        Activity screen = fromMenu(R.id.menu_faq);
        ListView list = rows(screen, 3);
        // Answers start hidden.
        assertEquals(View.GONE, answer(list, 0).getVisibility());
        list.getChildAt(0).findViewById(R.id.question).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, answer(list, 0).getVisibility());
        assertEquals("Any time your wallet balance covers the amount; requests are paid to your bank within three working days.", text(list.getChildAt(1), R.id.answer));
        // Opening the second question closes the first, so at most one answer shows at a time.
        list.getChildAt(1).findViewById(R.id.question).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, answer(list, 0).getVisibility());
        assertEquals(View.VISIBLE, answer(list, 1).getVisibility());
        // Tapping an open question again hides its answer.
        list.getChildAt(1).findViewById(R.id.question).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, answer(list, 1).getVisibility());
    }

    /** Signs in, opens the hub and picks one of its menu items. */
    private static Activity fromMenu(int item) {
        // Signs in as BV1001 and builds the hub from the intent Login started, so the hub gets
        // what Login passed.
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, signIn("BV1001", "asha@1234")).setup().get();
        shadowOf(hub).clickMenuItem(item);
        return open(shadowOf(hub).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // Loads the screen class named by the intent; a class that does not load fails the
            // test with an AssertionError.
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent category(String categoryId, String languageId) {
        return new Intent().setClass(RuntimeEnvironment.getApplication(), Category.class)
                .putExtra("categoryId", categoryId).putExtra("languageId", languageId);
    }

    private static ListView rows(Activity screen, int count) {
        ListView list = screen.findViewById(R.id.listView_task);
        // Waits for an exact count, so an extra row also fails once the time runs out.
        waitUntil(() -> list.getChildCount() == count);
        return list;
    }

    private static View answer(ListView list, int row) {
        // Looks the row up by index among the list's laid-out children.
        return list.getChildAt(row).findViewById(R.id.answerLayout);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
