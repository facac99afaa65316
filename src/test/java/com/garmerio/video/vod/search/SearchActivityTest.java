/*
 * Robolectric tests for the search screen, which is reached only through a category screen's
 * filter menu: open() drives that category screen to start the search Activity, then waits for its
 * hot-word list. The LocalApi rule serves a scripted reply for each named path and records every
 * request, so each test checks both what the screen shows and what it sent. "pathList" feeds the
 * category grid, "pathLogin" returns the hot words and is also requested with the typed text,
 * "pathFavorite" returns search results, and "sessionTokenKey" counts access checks.
 */
package com.garmerio.video.vod.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.vod.LocalApi;
import com.garmerio.video.vod.type.VodTypeActivity;
import com.garmerio.video.vod.type.VodTypeActivityTest;
import com.youzitv.yyds.R;

import app.core.CommonUtils;
import app.video.ui.VodPosterAdapter;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets a fresh rule and
     * scripts its own replies before calling open().
     */
    @Rule
    public final LocalApi api = new LocalApi("pathList", "sessionTokenKey", "pathLogin", "pathFavorite");

    /** Search as a category screen opens it with its search option. */
    private SearchActivity open() throws Exception {
        // Three category items, so the grid has an item to long-press at position 0 when the menu
        // is opened.
        api.reply("pathList", VodTypeActivityTest.page(3, "m", 1));
        // Two hot words; the first test expects the list to show 2 items and then clicks position
        // 1, "Beta".
        api.reply("pathLogin", "[\"Alpha\",\"Beta\"]");
        VodTypeActivity category = VodTypeActivityTest.open();
        // The filter menu is opened by a long press on the grid, so the grid must be loaded first.
        LocalApi.await(() -> category.contentGrid.getCount() == 3);
        VodTypeActivityTest.openFilterMenu(category);
        category.accessState = 1; // a VIP user: the test starts behind the expiry check
        VodTypeActivityTest.clickOption(category.searchRecycler, 0);
        // Choosing the search option starts a new Activity rather than filtering in place; its
        // Intent is taken from the shadow and used to build the real SearchActivity.
        Intent intent = shadowOf(category).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The hot-word adapter is set only once the "pathLogin" reply has arrived.
        LocalApi.await(() -> activity.recyclerView.getAdapter() != null);
        return activity;
    }

    /**
     * Keys on the on-screen keyboard are found by their view tag, which here is the letter itself.
     */
    private static void press(SearchActivity activity, Object tag) {
        activity.keyboardLayout.findViewWithTag(tag).performClick();
    }

    @Test
    public void typingOnTheKeyGridOrPickingAHotWordSearches() throws Exception {
        api.reply("pathFavorite", VodTypeActivityTest.page(3, "s", 1));
        SearchActivity activity = open();
        // The hot words are shown, but no search has been sent before anything is typed.
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(0, api.count("pathFavorite"));

        press(activity, "A");
        press(activity, "B");
        // Each key press sends a search, so "A" then "AB" give two result requests; the wait also
        // lets the last reply fill the grid with its 3 items.
        LocalApi.await(() -> api.count("pathFavorite") == 2 && activity.resultGrid.getCount() == 3);
        assertEquals("AB", activity.inputEditText.getText().toString());
        assertTrue(api.last("pathFavorite").startsWith("GET http://api.test/pathFavorite/AB"));
        assertTrue(api.last("pathLogin").startsWith("GET http://api.test/pathLogin/AB"));
        assertTrue(activity.titleText.getText().toString().startsWith("AB"));

        // Three hot-word requests: one at open plus one per key press ("A", "AB"), after which
        // both hot words are laid out as rows.
        LocalApi.await(() -> api.count("pathLogin") == 3 && activity.recyclerView.getChildCount() == 2);
        // Position 1 is "Beta", which becomes the new query and the title.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        LocalApi.await(() -> api.count("pathFavorite") == 3);
        assertTrue(api.last("pathFavorite").startsWith("GET http://api.test/pathFavorite/Beta"));
        assertTrue(activity.titleText.getText().toString().startsWith("Beta"));
        // The test ends only after the loading dialog has been cleared.
        LocalApi.await(() -> CommonUtils.loadingDialog == null);
    }

    @Test
    public void deletingFromAnEmptyBoxShowsEverythingAndNoResultsShowAnErrorToast() throws Exception {
        api.reply("pathFavorite", "{\"data\":[]}");
        SearchActivity activity = open();
        // Baseline taken after open(), so the later count covers only what the delete and its
        // search show.
        int toasts = ShadowToast.shownToastCount();
        // Full delete on an already empty box leaves the text empty and switches the title to the
        // "all" string.
        activity.findViewById(R.id.search_keybord_full_del).performClick();
        assertEquals("", activity.inputEditText.getText().toString());
        assertEquals(activity.getString(R.string.search_allline), activity.titleText.getText().toString());

        LocalApi.await(() -> activity.resultGrid.getAdapter() != null);
        assertEquals(0, activity.resultGrid.getCount());
        // Exactly one new toast, and it carries the error icon.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        ImageView image = ShadowToast.getLatestToast().getView().findViewById(R.id.iv_smtv_toast);
        assertEquals(R.drawable.toast_err, shadowOf(image.getBackground()).getCreatedFromResId());
    }

    @Test
    public void choosingAResultWithoutLoginSendsTheUserToLogIn() throws Exception {
        api.reply("pathFavorite", VodTypeActivityTest.page(3, "s", 1));
        SearchActivity activity = open();
        press(activity, "C");
        LocalApi.await(() -> activity.resultGrid.getCount() == 3);
        // Building a second poster adapter, as another search screen would, must leave this
        // screen's adapter with its three results.
        new VodPosterAdapter(activity, new ArrayList<>(), null); // another search's grid
        assertEquals(3, activity.resultAdapter.getCount());
        // Baseline of access checks, compared after the click.
        long checks = api.count("sessionTokenKey");
        // Position 2 is the third of the three results.
        activity.resultGrid.performItemClick(null, 2, 2);
        // Runs the work the click posted to the main looper, including starting the next Activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No access check is sent: without a login, the click goes straight to the login screen.
        assertEquals(checks, api.count("sessionTokenKey"));
    }
}
