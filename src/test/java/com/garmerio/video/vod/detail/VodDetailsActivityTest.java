/*
 * Tests the older details screen, which lists sources, pages of episodes and related titles, and
 * hands playback to VideoPlayerActivity. Each test queues a canned JSON reply, opens the screen
 * with extras whose names come from the activity's static decode called through reflection, and
 * waits until videoLists is set. The static helpers build that reply and are reused by the newer
 * screen's tests, while text and hasExtra read views and intents without knowing any extra key.
 */
package com.garmerio.video.vod.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garmerio.video.vod.db.Album;
import com.youzitv.yyds.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

import app.core.CommonUtils;
import app.net.LocalServer;
import okhttp3.mockwebserver.MockResponse;
import store.AlbumAdapter;

@RunWith(RobolectricTestRunner.class)
public class VodDetailsActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();

    /** 名字与值取自 VodDetailsActivity 自己的解码，与读取方一致 */
    private static String own(int start, int end, int key) {
        // Calls VodDetailsActivity's static decode through ReflectionHelpers, so the test gets the
        // same string the activity produces for those three arguments.
        return ReflectionHelpers.callStaticMethod(VodDetailsActivity.class, "decode", ClassParameter.from(int.class, start),
                ClassParameter.from(int.class, end), ClassParameter.from(int.class, key));
    }

    /**
     * Builds one source object with show and from labels and count episodes titled from1 to fromN
     * with matching .m3u8 addresses; for example, source Line A, a, 3 gives a1, a2 and a3.
     */
    static String source(String show, String from, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            // A comma goes before every entry except the first, which keeps the list valid JSON.
            list.append(i > 1 ? "," : "").append("{\"title\":\"").append(from).append(i)
                    .append("\",\"url\":\"http://media.invalid/").append(from).append(i).append(".m3u8\"}");
        }
        return "{\"show\":\"" + show + "\",\"from\":\"" + from + "\",\"list\":[" + list + "]}";
    }

    /** 服务器的详情回复，形如 VideoDetailInfo */
    static String detail(String id, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"director\":[\"Dir A\"],\"type\":[\"Drama\"],"
                + "\"actor\":[\"Actor A\",\"Actor B\"],\"area\":[\"Area\"],\"intro\":\"Intro text\",\"img_url\":\"\","
                + "\"pubtime\":\"2020\",\"cur_episode\":\"12\",\"trunk\":\"Ep 12\","
                + "\"videolist\":[" + source("Line A", "a", 3) + "," + source("Line B", "b", 25) + "],"
                + "\"about\":{\"similary\":[{\"pic\":\"\",\"title\":\"Related\",\"state\":\"HD\","
                + "\"nextlink\":\"http://vod.invalid/rel\"}]}}";
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Matches by value alone across all extras, because the key names are not spelled in these
     * tests; returns false when no extra equals the value.
     */
    static boolean hasExtra(Intent intent, Object value) {
        for (String key : intent.getExtras().keySet()) {
            if (value.equals(intent.getExtras().get(key))) {
                return true;
            }
        }
        return false;
    }

    private VodDetailsActivity open(String category) throws InterruptedException {
        Intent intent = new Intent().putExtra(own(94, 101, 2699), category)
                .putExtra(own(101, 109, 3205), "Ep 12").putExtra(own(109, 117, 1646), "http://vod.invalid/a");
        VodDetailsActivity activity = Robolectric.buildActivity(VodDetailsActivity.class, intent).setup().get();
        // A non-null videoLists marks that the details reply was parsed, and the extra idle runs
        // any UI work that was posted afterwards.
        LocalServer.await(() -> activity.videoLists != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void loadsDetailsFromServerAndShowsThem() throws Exception {
        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        VodDetailsActivity activity = open("Series");
        View root = activity.getWindow().getDecorView();

        assertTrue(local.server.takeRequest(1, TimeUnit.SECONDS).getRequestLine().startsWith("GET http://vod.invalid/a"));
        assertEquals("Movie One", text(root, R.id.tv_details_name));
        assertTrue(text(root, R.id.tv_details_actors).contains("Actor B"));
        assertTrue(text(root, R.id.tv_details_video_introduce).contains("Intro text"));
        assertEquals("Ep 12", text(root, R.id.tv_details_rate));
        // Two sources and one related title are what detail() puts in the reply.
        assertEquals(2, activity.sourceAdapter.getItemCount());
        assertEquals(1, activity.recommendGrid.getAdapter().getCount());
    }

    @Test
    public void switchesSourceAndPageThenPlaysChosenEpisode() throws Exception {
        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        VodDetailsActivity activity = open("Series");

        // Source 1 is Line B with 25 episodes; the choose panel splits them into three pages, and
        // page 1 starts at b11, so each page holds ten.
        activity.sourceAdapter.listener.onItemClick(1);
        assertEquals(25, activity.urls.size());
        activity.chooseButton.performClick();
        assertEquals(View.VISIBLE, activity.artsLayout.getVisibility());
        assertEquals(3, activity.keyGrid.getAdapter().getCount());
        activity.keyGrid.performItemClick(null, 1, 1);
        assertEquals("b11", ((com.garmerio.video.vod.domain.VodUrl) activity.keyList.getAdapter().getItem(0)).getTitle());

        // Row 2 of page 1 is b13, the 13th episode, and the play intent carries 12 along with the
        // source name, the title and the details address.
        activity.keyList.performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garmerio.video.vod.player.VideoPlayerActivity", intent.getComponent().getClassName());
        assertTrue(hasExtra(intent, 12) && hasExtra(intent, "Line B") && hasExtra(intent, "Movie One")
                && hasExtra(intent, "http://vod.invalid/a"));

        activity.chooseButton.performClick();
        activity.chooseButton.performClick(); // the panel opens again on the first page
        // After the panel is reopened, it is back on page 0, so row 3 is b4 and the play intent
        // carries 3.
        activity.keyList.performItemClick(null, 3, 3);
        assertTrue(hasExtra(shadowOf(activity).getNextStartedActivity(), 3));
    }

    @Test
    public void followAndFavouriteAreStoredAndShownAgain() throws Exception {
        AlbumAdapter store = new AlbumAdapter(RuntimeEnvironment.getApplication());
        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        VodDetailsActivity activity = open("Series");
        assertEquals(View.VISIBLE, activity.collectionButton.getVisibility());
        activity.collectionButton.performClick();
        assertTrue(store.isSaved("m1", 0));

        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        VodDetailsActivity again = open("Series");
        assertEquals(R.drawable.video_details_yizhuiju_selector,
                shadowOf(again.collectionButton.getBackground()).getCreatedFromResId());
        // Clicking follow again on a title that is already followed removes it from the store.
        again.collectionButton.performClick();
        assertFalse(store.isSaved("m1", 0));

        // 收藏按钮只在读取方自己的那一类下出现
        local.server.enqueue(new MockResponse().setBody(detail("m2", "Movie Two")));
        VodDetailsActivity movie = open(own(23, 28, 10481));
        assertEquals(View.VISIBLE, movie.favButton.getVisibility());
        movie.favButton.performClick();
        // Favourites are checked under 1 where follows use 0, and a reopened screen shows the
        // favourited drawable.
        assertTrue(store.isSaved("m2", 1));
        local.server.enqueue(new MockResponse().setBody(detail("m2", "Movie Two")));
        assertEquals(R.drawable.video_details_yifavicon_selector,
                shadowOf(open(own(23, 28, 10481)).favButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void relatedTitleOpensItsDetails() throws Exception {
        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        VodDetailsActivity activity = open("Series");
        local.server.takeRequest(1, TimeUnit.SECONDS);

        local.server.enqueue(new MockResponse().setBody(detail("r1", "Related One")));
        // Clicking the first related entry requests its nextlink and loads r1 into the same
        // screen.
        activity.recommendGrid.performItemClick(null, 0, 0);
        LocalServer.await(() -> "Related One".equals(activity.nameView.getText().toString()));

        assertTrue(local.server.takeRequest(1, TimeUnit.SECONDS).getRequestLine().startsWith("GET http://vod.invalid/rel"));
        assertEquals("r1", activity.albumId);
    }

    @Test
    public void relatedTitleDropsThePreviousTitlesReplayAndRecommendations() throws Exception {
        // Stored history for m1 makes the replay button visible; it is hidden as soon as a related
        // title is clicked, before that reply arrives, and the trimmed reply leaves no
        // recommendation adapter.
        Album history = new Album();
        history.setAlbumId("m1");
        history.setTypeId(2);
        new AlbumAdapter(RuntimeEnvironment.getApplication()).save(history);
        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        VodDetailsActivity activity = open("Series");
        assertEquals(View.VISIBLE, activity.replayButton.getVisibility());

        local.server.enqueue(new MockResponse().setBody(detail("r1", "Related One").replaceFirst(",\"about\".*", "}")));
        activity.recommendGrid.performItemClick(null, 0, 0);
        assertEquals(View.GONE, activity.replayButton.getVisibility());
        LocalServer.await(() -> "Related One".equals(activity.nameView.getText().toString()));
        assertNull(activity.recommendGrid.getAdapter());
    }

    @Test
    public void errorReplyShowsToast() throws Exception {
        // A 500 reply must close the loading dialog and show the loading-error string in the
        // toast's own layout.
        local.server.enqueue(new MockResponse().setResponseCode(500));
        Intent intent = new Intent().putExtra(own(94, 101, 2699), "Series").putExtra(own(109, 117, 1646), "http://vod.invalid/a");
        Robolectric.buildActivity(VodDetailsActivity.class, intent).setup();
        LocalServer.await(() -> ShadowToast.getLatestToast() != null);

        assertNotNull(ShadowToast.getLatestToast());
        assertNull(CommonUtils.loadingDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_data_loading_error),
                text(ShadowToast.getLatestToast().getView(), R.id.tv_smtv_toast));
    }
}
