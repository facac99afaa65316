/*
 * Robolectric tests for the category screen, plus helpers that the search test reuses: page()
 * builds list replies, open() starts the screen with a fixed category, and openFilterMenu() and
 * clickOption() drive the filter menu. The tests cover loading the next page on scroll, filters
 * that apply only with access and rebuild the list request, login redirects, and the error shown
 * when a page load fails.
 */
package com.garmerio.video.vod.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.vod.LocalApi;
import com.garmerio.video.vod.domain.VodTypeBean;
import com.google.gson.Gson;
import com.youzitv.yyds.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.core.CommonUtils;
import app.video.ui.VideoListAdapter;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class VodTypeActivityTest {
    /**
     * "pathList" answers category page requests and "sessionTokenKey" counts access checks.
     */
    @Rule
    public final LocalApi api = new LocalApi("pathList", "sessionTokenKey");

    /** One page of a category as the server sends it: count items, page index, size and totals. */
    public static String page(int count, String prefix, int totalPages) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Title and detail link both use prefix plus index, so page(2, "m", 1) gives titles
            // "m0" and "m1" with links "/d/m0" and "/d/m1"; a comma goes before every item but the
            // first.
            data.append(i == 0 ? "" : ",").append("{\"title\":\"").append(prefix).append(i)
                    .append("\",\"state\":\"HD\",\"pic\":\"\",\"nextlink\":\"/d/").append(prefix).append(i)
                    .append("\",\"type\":\"movie\"}");
        }
        // pageindex, pagesize and videonum are fixed; only totalpage varies, and the paging test
        // sets it to 2 so that a second page is fetched.
        return "{\"data\":[" + data + "],\"pageindex\":1,\"pagesize\":30,\"totalpage\":" + totalPages
                + ",\"videonum\":35}";
    }

    /**
     * The screen as the home screen's category strip opens it: the chosen VodTypeBean is the
     * Intent's Serializable extra (read here whatever its key).
     */
    public static VodTypeActivity open() {
        // typeId 3 and subclass id 7 are what the list requests are checked against: "pathList/3"
        // for the whole category, "pathList/7" once the subclass is chosen.
        final VodTypeBean bean = new Gson().fromJson("{\"typeId\":3,\"name\":\"Movies\","
                + "\"subclass\":[{\"id\":7,\"name\":\"Action\"}],\"extendArea\":[\"USA\"],"
                + "\"extendClass\":[\"Drama\"],\"extendYear\":[\"1990s\"]}", VodTypeBean.class);
        // getSerializableExtra is overridden, so any key returns the bean.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodTypeActivity.class) {
            @Override
            public Serializable getSerializableExtra(String name) {
                return bean;
            }
        };
        // setup() takes the Activity through create, start and resume.
        return Robolectric.buildActivity(VodTypeActivity.class, intent).setup().get();
    }

    /** Opens the filter menu with a long press on the grid (no login needed) and lays it out. */
    public static void openFilterMenu(VodTypeActivity activity) {
        // The long-click listener is called directly for position 0 with a null view.
        activity.contentGrid.getOnItemLongClickListener().onItemLongClick(activity.contentGrid, null, 0, 0);
        // Running the main looper lays out the menu's lists, so clickOption() can find their view
        // holders.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickOption(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // menu must have been opened and idled first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browsesTheCategoryPageByPageAsTheGridScrolls() throws Exception {
        // A full first page of 30 items out of 2 pages.
        api.reply("pathList", page(30, "m", 2));
        VodTypeActivity activity = open();
        LocalApi.await(() -> activity.contentGrid.getCount() == 30);
        assertEquals("Movies", activity.typeTitleView.getText().toString());
        // The first request is a POST for the category's typeId, 3.
        assertTrue(api.last("pathList").startsWith("POST http://api.test/pathList/3"));

        api.reply("pathList", page(5, "n", 2));
        // Selecting the last item, index 29, makes the grid fetch the next page.
        activity.contentGrid.setSelection(29);
        // 30 items from page one plus 5 from page two gives 35.
        LocalApi.await(() -> activity.contentGrid.getCount() == 35);
        assertEquals(2, api.count("pathList"));
        // Index 34 is the fifth item of page two, "n4", so page two was appended after page one.
        assertEquals("n4", activity.dataList.get(34).getTitle());
        // Building another grid adapter must leave this screen's adapter with all 35 items.
        new VideoListAdapter(activity, new ArrayList<>(), null); // another category's grid
        assertEquals(35, activity.gridAdapter.getCount());
    }

    @Test
    public void filtersApplyOnlyWithAccessAndRebuildTheListRequest() throws Exception {
        api.reply("pathList", page(3, "m", 1));
        VodTypeActivity activity = open();
        LocalApi.await(() -> activity.contentGrid.getCount() == 3);
        openFilterMenu(activity);

        // No VIP expiry stored: the choice only sends the access check, the list stays as it is
        clickOption(activity.areaRecycler, 1);
        // The choice sends one access check and no new list request.
        LocalApi.await(() -> api.count("sessionTokenKey") == 1);
        assertEquals(1, api.count("pathList"));

        activity.accessState = 1; // a VIP user: the test starts behind the expiry check
        // In each list, position 0 clears that filter (see the area list below) and position 1 is
        // the bean's only value: Action (id 7), USA, Drama, 1990s.
        clickOption(activity.subclassRecycler, 1);
        clickOption(activity.areaRecycler, 1);
        clickOption(activity.typeRecycler, 1);
        clickOption(activity.yearRecycler, 1);
        // 1 initial load plus one request for each of the 4 choices gives 5.
        LocalApi.await(() -> api.count("pathList") == 5);
        String filtered = api.last("pathList");
        // The path now carries subclass id 7 in place of type id 3.
        assertTrue(filtered.startsWith("POST http://api.test/pathList/7"));
        assertTrue(filtered.contains("USA") && filtered.contains("Drama") && filtered.contains("1990s"));

        // Area back to position 0 drops "USA" and keeps the other filters.
        clickOption(activity.areaRecycler, 0);
        LocalApi.await(() -> api.count("pathList") == 6);
        assertFalse(api.last("pathList").contains("USA"));
        assertTrue(api.last("pathList").contains("Drama"));

        // In the search list, position 1 resets every filter: the path goes back to type 3 with no
        // filter values, while position 0 opens search (see SearchActivityTest).
        clickOption(activity.searchRecycler, 1);
        LocalApi.await(() -> api.count("pathList") == 7);
        String reset = api.last("pathList");
        assertTrue(reset.startsWith("POST http://api.test/pathList/3"));
        assertFalse(reset.contains("Drama") || reset.contains("1990s"));
    }

    @Test
    public void withoutLoginAnItemOrTheMenuKeySendsTheUserToLogIn() throws Exception {
        api.reply("pathList", page(3, "m", 1));
        VodTypeActivity activity = open();
        LocalApi.await(() -> activity.contentGrid.getCount() == 3);
        // Cleared so that the next started Activity comes from the click below.
        shadowOf(activity).clearNextStartedActivities();

        activity.contentGrid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Without a login no access check is sent.
        assertEquals(0, api.count("sessionTokenKey"));

        // The menu key also goes to login instead of showing the filter menu.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.filterMenuLayout.isShown());
    }

    @Test
    public void aFailedPageLoadShowsTheLoadingError() throws Exception {
        // The reply map is set directly to give a 500 response rather than a body.
        api.replies.put("pathList", new MockResponse().setResponseCode(500));
        VodTypeActivity activity = open();
        String error = activity.getString(R.string.str_data_loading_error);
        LocalApi.await(() -> toastTexts().contains(error));
        assertTrue(toastTexts().contains(error));
        // After the failed first page the page index stays at 0 and the loading dialog is cleared.
        assertEquals(0, activity.pageIndex);
        assertNull(CommonUtils.loadingDialog);
    }

    /**
     * Texts of all toasts shown in the app so far, read from the text view of the custom toast
     * layout.
     */
    static List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) toast.getView().findViewById(R.id.tv_smtv_toast)).getText().toString());
        }
        return texts;
    }
}
