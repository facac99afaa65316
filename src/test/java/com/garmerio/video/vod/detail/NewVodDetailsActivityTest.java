/*
 * Exercises the newer details screen, which previews an episode in an embedded player fragment
 * alongside the title's details. Each test queues a details reply built by
 * VodDetailsActivityTest.detail, opens the screen with extras named by the activity's own decode,
 * and waits until the preview plays. The tests cover going full screen and back, paging and
 * picking episodes of the second source, moving to the next source on a player error, the follow
 * button, opening a related title, restoring saved history, and a failing reply.
 */
package com.garmerio.video.vod.detail;

import static app.net.LocalServer.await;
import static com.garmerio.video.vod.detail.VodDetailsActivityTest.detail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garmerio.video.vod.db.Album;
import com.youzitv.yyds.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.CommonUtils;
import app.net.LocalServer;
import okhttp3.mockwebserver.MockResponse;
import store.AlbumAdapter;

@RunWith(RobolectricTestRunner.class)
public class NewVodDetailsActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();

    @Before
    public void setUp() throws Exception {
        // detail() lists source a with 3 episodes and source b with 25, so registering a1 to a25
        // and b1 to b25 covers every address a reply can hold; each becomes a playable media
        // entry.
        for (String from : new String[]{"a", "b"}) {
            for (int i = 1; i <= 25; i++) {
                media("http://media.invalid/" + from + i + ".m3u8", false);
            }
        }
    }

    /**
     * Registers one address with ShadowMediaPlayer as a 600000 ms clip; when broken, an error is
     * scheduled 500 ms into playback so that the screen's error handling runs.
     */
    private static void media(String url, boolean broken) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600000, 0);
        if (broken) {
            info.scheduleErrorAtOffset(500, 1, 0);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
    }

    /** 附加参数的名字取自详情页自己的解码 */
    private NewVodDetailsActivity open(String category) throws InterruptedException {
        // The three extras carry the category, the episode label and the details address, and the
        // first request of each test is checked against that address.
        Intent intent = new Intent().putExtra(NewVodDetailsActivity.decode(111, 118, 305), category)
                .putExtra(NewVodDetailsActivity.decode(118, 126, 8077), "Ep 12")
                .putExtra(NewVodDetailsActivity.decode(126, 134, 2173), "http://vod.invalid/a");
        NewVodDetailsActivity activity = Robolectric.buildActivity(NewVodDetailsActivity.class, intent).setup().get();
        // The screen is returned only once the preview player exists and is playing, so every test
        // starts from a running preview.
        await(() -> activity.playerFragment.videoView != null && activity.playerFragment.videoView.isPlaying());
        return activity;
    }

    @Test
    public void previewStartsThenGoesFullScreenAndBackSavesHistory() throws Exception {
        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        NewVodDetailsActivity activity = open("Series");

        // The first recorded request is the GET of the details address passed in the intent.
        assertTrue(local.server.takeRequest(1, TimeUnit.SECONDS).getRequestLine().startsWith("GET http://vod.invalid/a"));
        assertEquals("Movie One", activity.nameText.getText().toString());
        assertFalse(activity.playerFragment.isHidden());
        assertTrue(activity.playerFragment.videoController.titleView.getText().toString().contains("a1"));
        // 预览时按键留给页面
        assertFalse(activity.playerFragment.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));

        activity.playButton.performClick();
        // After the play button, the preview container fills the width and the details scroll view
        // is hidden; a centre key is then consumed by the activity and pauses playback.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.previewPlayerContainer.getLayoutParams().width);
        assertEquals(View.GONE, activity.detailScrollView.getVisibility());
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertFalse(activity.playerFragment.videoView.isPlaying());

        // The first back leaves full screen and shows the details again; only the second back
        // finishes, and the history saved then for m1 under type 2 has play index 0.
        activity.onBackPressed();
        assertFalse(activity.fullscreen);
        assertEquals(View.VISIBLE, activity.detailScrollView.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        List<Album> saved = new AlbumAdapter(activity).findAlbums("m1", 2);
        assertEquals(0, saved.get(0).getPlayIndex());
    }

    @Test
    public void pageStripScrollsAndEpisodeStripPlaysInFullScreen() throws Exception {
        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        NewVodDetailsActivity activity = open("Series");

        // Choosing source 1 (Line B, 25 episodes) gives three page tabs, and scrolling the episode
        // strip to page 1 must neither change the playing episode nor go full screen.
        activity.sourceAdapter.listener.onItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.partAdapter.getItemCount());
        assertEquals(25, activity.episodeAdapter.getItemCount());
        activity.partAdapter.listener.scrollEpisodeTo(1);
        assertEquals(0, activity.playerFragment.currentIndex);
        assertFalse(activity.fullscreen);

        // Picking index 12 plays in full screen; index 12 of source b is titled b13 because the
        // titles are numbered from 1.
        activity.onPartSelect(12);
        await(() -> activity.playerFragment.videoView.isPlaying());
        assertTrue(activity.fullscreen);
        assertEquals(12, activity.playerFragment.currentIndex);
        assertTrue(activity.playerFragment.videoController.titleView.getText().toString().contains("b13"));
    }

    @Test
    public void playerErrorSwitchesToNextSource() throws Exception {
        media("http://media.invalid/a1.m3u8", true);
        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        Intent intent = new Intent().putExtra(NewVodDetailsActivity.decode(111, 118, 305), "Series")
                .putExtra(NewVodDetailsActivity.decode(126, 134, 2173), "http://vod.invalid/a");
        NewVodDetailsActivity activity = Robolectric.buildActivity(NewVodDetailsActivity.class, intent).setup().get();
        // Advances the main looper in 500 ms steps, at most 20 times, so that the error scheduled
        // 500 ms into a1 fires and the screen moves to source index 1 before the check below.
        for (int i = 0; i < 20 && activity.sourceIndex != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }

        assertEquals(1, activity.sourceIndex);
        await(() -> activity.playerFragment.videoView.isPlaying());
        assertTrue(activity.playerFragment.videoController.titleView.getText().toString().contains("b1"));
    }

    @Test
    public void followIsStoredAndShownAgain() throws Exception {
        AlbumAdapter store = new AlbumAdapter(RuntimeEnvironment.getApplication());
        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        NewVodDetailsActivity activity = open("Series");
        assertEquals(View.VISIBLE, activity.collectButton.getVisibility());
        // Following stores m1 as saved under 0, and a second screen opened for the same title
        // shows the already-followed drawable.
        activity.collectButton.performClick();
        assertTrue(store.isSaved("m1", 0));

        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        assertEquals(R.drawable.video_details_yizhuiju_selector,
                shadowOf(open("Series").collectButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void relatedTitleOpensItsDetails() throws Exception {
        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        NewVodDetailsActivity activity = open("Series");
        local.server.takeRequest(1, TimeUnit.SECONDS);

        local.server.enqueue(new MockResponse().setBody(detail("r1", "Related One")));
        // Clicking the first related entry requests its nextlink and replaces the screen's title
        // and albumId with those from the r1 reply.
        activity.recommendGrid.performItemClick(null, 0, 0);
        await(() -> "Related One".equals(activity.nameText.getText().toString()));

        // The second recorded request is the GET of the related entry's nextlink from the first
        // reply.
        assertTrue(local.server.takeRequest(1, TimeUnit.SECONDS).getRequestLine().startsWith("GET http://vod.invalid/rel"));
        assertEquals("r1", activity.albumId);
    }

    @Test
    public void savedStateFitsItsTitleAndStaysWithIt() throws Exception {
        // Saved history for m1 under type 2 holds source type 5, jump start 30 and speed 3; speed
        // 3 is expected to reach the player's album.
        Album history = new Album();
        history.setAlbumId("m1");
        history.setTypeId(2);
        history.setAlbumSourceType(5);
        history.setAlbumjumpstart(30);
        history.setAlbumSpeed(3);
        new AlbumAdapter(RuntimeEnvironment.getApplication()).save(history);
        local.server.enqueue(new MockResponse().setBody(detail("m1", "Movie One")));
        NewVodDetailsActivity activity = open("Series");
        assertEquals(0, activity.sourceIndex); // the saved source 5 is past the two sources
        assertEquals(3, activity.playerFragment.album.getAlbumSpeed());

        // The related reply has no about block, so after the switch the screen must drop m1's jump
        // start and speed 3 (it shows 2), keep a single fragment and one scroll listener, and have
        // no recommendation adapter.
        local.server.enqueue(new MockResponse().setBody(detail("r1", "Related One").replaceFirst(",\"about\".*", "}")));
        activity.recommendGrid.performItemClick(null, 0, 0);
        await(() -> "Related One".equals(activity.nameText.getText().toString()));
        assertEquals(0, activity.jumpStart);
        assertEquals(2, activity.playerFragment.album.getAlbumSpeed());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(activity.sourceRecyclerView, "mScrollListeners")).size());
        assertNull(activity.recommendGrid.getAdapter());
    }

    @Test
    public void errorReplyShowsToast() throws Exception {
        // A 500 reply must show a toast and leave CommonUtils.loadingDialog cleared.
        local.server.enqueue(new MockResponse().setResponseCode(500));
        Intent intent = new Intent().putExtra(NewVodDetailsActivity.decode(111, 118, 305), "Series")
                .putExtra(NewVodDetailsActivity.decode(126, 134, 2173), "http://vod.invalid/a");
        Robolectric.buildActivity(NewVodDetailsActivity.class, intent).setup();
        await(() -> ShadowToast.getLatestToast() != null);

        assertNotNull(ShadowToast.getLatestToast());
        assertNull(CommonUtils.loadingDialog);
    }
}
