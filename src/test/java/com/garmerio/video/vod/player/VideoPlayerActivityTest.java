/*
 * Drives VideoPlayerActivity with the extras and VideoDataManager lists that the details screen
 * would hand it, without spelling any key. detailsIntent first creates the activity with a probing
 * intent and data map that record each key the player reads, then fills a real intent and map in
 * that order. Tests wait on the main looper with until, send keys with press, and read private
 * player state through ReflectionHelpers. They cover the title and time display, episode and menu
 * navigation, engine and source fallback, history, the failure report and the stored seek step.
 */
package com.garmerio.video.vod.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.garmerio.video.vod.domain.VideoDataManager;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.domain.VideoList;
import com.garmerio.video.vod.domain.VodUrl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.net.LocalServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import store.AlbumAdapter;
import com.garmerio.video.activity.SettingPlayActivity;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.player.controller.VideoController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.Rc4Cipher;
import com.orhanobut.hawk.Hawk;
import app.player.IjkPlayerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

/** The player started with the extras and lists the details screen hands it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * EP1 and EP2 are source A's two episodes; EP1_B is the first episode of a second source, used
     * when the first source fails.
     */
    static final String EP1 = "http://media.test/a/1.mp4";
    static final String EP2 = "http://media.test/a/2.mp4";
    static final String EP1_B = "http://media.test/b/1.mp4";

    @Rule
    public final LocalServer local = new LocalServer();

    @Before
    public void registerMedia() throws Exception {
        // Each address becomes a 600000 ms clip, which is the total time that the first test
        // expects to see displayed.
        for (String url : new String[]{EP1, EP2, EP1_B}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
    }

    /**
     * Builds one source whose show and from are both the given name, with episodes titled EP1, EP2
     * and so on in the order of the addresses.
     */
    static VideoList source(String show, String... urls) {
        List<VodUrl> list = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            VodUrl url = new VodUrl();
            url.setTitle("EP" + (i + 1));
            url.setUrl(urls[i]);
            list.add(url);
        }
        VideoList videoList = new VideoList();
        videoList.setShow(show);
        videoList.setFrom(show);
        videoList.setList(list);
        return videoList;
    }

    /**
     * Builds the Intent and the VideoDataManager lists as the details screen's play button does. The
     * keys are the ones the player itself asks for (recorded in its read order), so none is spelled.
     */
    static Intent detailsIntent(List<VideoList> sources) {
        final List<String> stringKeys = new ArrayList<>();
        final List<String> intKeys = new ArrayList<>();
        final List<String> dataKeys = new ArrayList<>();
        // The probe returns null or the default for every key, so the player starts with nothing
        // and only the order of the requested names matters.
        Intent probe = new Intent() {
            @Override
            public String getStringExtra(String name) {
                stringKeys.add(name);
                return null;
            }

            @Override
            public int getIntExtra(String name, int defaultValue) {
                intKeys.add(name);
                return defaultValue;
            }
        };
        // Replacing the shared data map records each key the player looks up, in order; it is
        // swapped for a fresh map once the probe has run.
        VideoDataManager.getInstance().data = new HashMap<String, Object>() {
            @Override
            public Object get(Object key) {
                dataKeys.add((String) key);
                return super.get(key);
            }
        };
        // Only the create step runs for the probe, so every key used below must be read during
        // create, or the get calls below fail with an index error.
        Robolectric.buildActivity(VideoPlayerActivity.class, probe).create();
        // The episode list mirrors source 0's entries as VideoInfo title and URL pairs.
        List<VideoInfo> episodes = new ArrayList<>();
        for (VodUrl url : sources.get(0).getList()) {
            VideoInfo info = new VideoInfo();
            info.title = url.getTitle();
            info.url = url.getUrl();
            episodes.add(info);
        }
        VideoDataManager.getInstance().data = new HashMap<>();
        // The first data key the player read receives the source list, and the second receives the
        // episode list.
        VideoDataManager.getInstance().set(dataKeys.get(0), sources);
        VideoDataManager.getInstance().set(dataKeys.get(1), episodes);
        // read order: albumPic, albumType, albumId, albumTitle, showName, nextLink, albumState, sourceName
        String[] strings = {"http://img.test/p.jpg", "tv", "42", "Title", sources.get(0).getShow(), "/detail/42", "HD",
                sources.get(0).getFrom()};
        // albumSourceType, playIndex, resumePositionMs, albumSpeed, jumpStartPos, jumpEndPos, jumpStart, jumpEnd
        int[] ints = {0, 0, 0, 2, 0, 0, 0, 0};
        // Values are paired with keys by position, so each array must list its values in the order
        // the player reads the keys; albumSpeed 2 sits at the fourth int key.
        Intent intent = new Intent();
        for (int i = 0; i < strings.length; i++) {
            intent.putExtra(stringKeys.get(i), strings[i]);
        }
        for (int i = 0; i < ints.length; i++) {
            intent.putExtra(intKeys.get(i), ints[i]);
        }
        return intent;
    }

    static VideoPlayerActivity start(VideoList... sources) {
        Intent intent = detailsIntent(Arrays.asList(sources));
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    /**
     * Polls at most 1500 times, sleeping 10 ms and advancing the main looper 20 ms on each pass,
     * then fails the test if the condition still does not hold.
     */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Sends only the key-down and then runs all pending main-looper work, so the key's effects are
     * visible to the next assertion.
     */
    static void press(VideoPlayerActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How far one RIGHT on the D-pad moves playback, in ms. */
    static long rightStep(VideoPlayerActivity activity) {
        long before = activity.videoView.getCurrentPosition();
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        return activity.videoView.getCurrentPosition() - before;
    }

    /**
     * Calls the player's static method named $ through reflection to get the same string it
     * produces for those arguments, used here as Hawk keys.
     */
    static String own(int start, int end, int key) {
        return ReflectionHelpers.callStaticMethod(VideoPlayerActivity.class, "$", ClassParameter.from(int.class, start),
                ClassParameter.from(int.class, end), ClassParameter.from(int.class, key));
    }

    /** The engine the player's VideoView plays through. */
    static Object engine(VideoPlayerActivity activity) {
        // Reads VideoView's mMediaPlayer field, so tests can tell whether playback runs through
        // IjkPlayerImpl or ExoMediaPlayer.
        return ReflectionHelpers.getField(activity.videoView, "mMediaPlayer");
    }

    @Test
    public void playsTheEpisodeListAndShowsTitleAndTime() throws Exception {
        VideoPlayerActivity activity = start(source("A", EP1, EP2));
        until(() -> activity.videoView.isPlaying());
        assertTrue(activity.videoController.titleView.getText().toString().contains("EP1"));
        // Three seconds of fake playback move the position past 0, and the total time must show
        // 600000 ms in PlayerUtils' format.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.videoView.getCurrentPosition() > 0);
        assertEquals(xyz.doikki.videoplayer.util.PlayerUtils.stringForTime(600000),
                activity.videoController.totalTimeView.getText().toString());
        long step = rightStep(activity); // nothing stored: the settings screen's first step, 10 s
        assertTrue(step >= 10000 && step < 11000);
    }

    @Test
    public void adsOnWithNoAdAddressPlaysTheEpisode() throws Exception {
        // the player's own names for the ad switch and the ad length, which only a server config sets
        Hawk.put(own(444, 453, 5264), 1);
        Hawk.put(own(453, 464, 11237), 5L);
        VideoPlayerActivity activity = start(source("A", EP1));
        // The test passes only if the episode reaches contentPlaying even though no ad address
        // exists.
        until(() -> activity.videoView.isPlaying() && activity.contentPlaying);
    }

    @Test
    public void nextAndPreviousNeedTwoPresses() throws Exception {
        VideoPlayerActivity activity = start(source("A", EP1, EP2));
        until(() -> activity.videoView.isPlaying());
        // The first DOWN only arms the jump, so playIndex stays 0; a second DOWN within the window
        // plays EP2.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, activity.playIndex);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        until(() -> activity.videoView.isPlaying() && EP2.equals(activity.currentVideoUrl));
        assertTrue(activity.videoController.titleView.getText().toString().contains("EP2"));
        Thread.sleep(2100); // the two-press window is timed with System.currentTimeMillis
        // UP then works the same way back, from index 1 to EP1.
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(1, activity.playIndex);
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        until(() -> activity.videoView.isPlaying() && EP1.equals(activity.currentVideoUrl));
    }

    @Test
    public void picksAnEpisodeAndASpeedFromTheMenus() throws Exception {
        VideoPlayerActivity activity = start(source("A", EP1, EP2));
        until(() -> activity.videoView.isPlaying());
        // MENU opens the episode list, DOWN moves to the second entry and CENTER plays it, leaving
        // VideoController.episodeIndex at 1.
        press(activity, KeyEvent.KEYCODE_MENU);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        until(() -> activity.videoView.isPlaying() && EP2.equals(activity.currentVideoUrl));
        assertEquals(1, VideoController.episodeIndex);
        // MENU pressed twice reaches the speed menu; starting from the intent's albumSpeed of 2,
        // one DOWN and CENTER choose 3, and the view's speed must equal speedValue(3).
        press(activity, KeyEvent.KEYCODE_MENU);
        press(activity, KeyEvent.KEYCODE_MENU);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(3, activity.albumSpeed);
        assertEquals(activity.videoController.speedValue(3), activity.videoView.getSpeed(), 0.001f);
    }

    @Test
    public void decodeAndPlayerTypeMenusReplayTheEpisodeWhereItWas() throws Exception {
        VideoPlayerActivity activity = start(source("A", EP1, EP2));
        until(() -> activity.videoView.isPlaying());
        // Five seconds of playback give a position to compare against after the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        press(activity, KeyEvent.KEYCODE_MENU);
        press(activity, KeyEvent.KEYCODE_MENU);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // speed -> ratio
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // ratio -> decode
        long at = activity.videoView.getCurrentPosition();
        // Choosing the next decode entry restarts EP1 at or past the earlier position, on
        // IjkPlayerImpl with playerType 1.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        until(() -> activity.videoView.isPlaying());
        assertEquals(EP1, activity.currentVideoUrl);
        assertTrue(activity.videoView.getCurrentPosition() >= at);
        assertEquals(1, ((IjkPlayerImpl) engine(activity)).playerType);
        assertEquals(1, new AlbumAdapter(activity).getAlbums(2).size()); // history saved before the restart
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // decode -> player type
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The next player type moves the engine to ExoMediaPlayer, and its mCurrentPosition must
        // still be at or past the earlier position.
        until(() -> engine(activity) instanceof ExoMediaPlayer);
        assertTrue((long) ReflectionHelpers.getField(activity.videoView, "mCurrentPosition") >= at);
    }

    @Test
    public void onPlayerErrorSwitchesEngineThenSource() throws Exception {
        // Every HTTP request gets a 404, so the broken address also fails when an engine fetches
        // it over the network.
        local.server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        String broken = "http://media.test/broken.mp4";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600000, 0);
        // The broken clip errors 500 ms in, and playback is expected to end up on source B's EP1_B
        // with albumSourceType 1.
        info.scheduleErrorAtOffset(500, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), info);
        VideoPlayerActivity activity = start(source("A", broken), source("B", EP1_B));
        until(() -> activity.videoView.isPlaying() && EP1_B.equals(activity.currentVideoUrl));
        assertEquals(1, activity.albumSourceType);
        // the second engine (ExoPlayer) fetched the broken address over HTTP before the source switch
        assertTrue(local.server.getRequestCount() > 0);
    }

    @Test
    public void backTwiceSavesThePositionToHistory() throws Exception {
        VideoPlayerActivity activity = start(source("A", EP1, EP2));
        until(() -> activity.videoView.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first back leaves no history; only the second stores album 42 with a collection time
        // and finishes the activity.
        activity.onBackPressed();
        assertTrue(new AlbumAdapter(activity).getAlbums(2).isEmpty());
        activity.onBackPressed();
        List<Album> saved = new AlbumAdapter(activity).getAlbums(2);
        assertEquals("42", saved.get(0).getAlbumId());
        assertTrue(saved.get(0).getCollectionTime() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportsAFailedSourceByPost() throws Exception {
        local.server.enqueue(new MockResponse().setResponseCode(500));
        // Sets app.net.baseUrl to the local server's address, where the report's POST is expected;
        // the queued 500 makes that request fail.
        System.setProperty("app.net.baseUrl", local.server.url("/").toString());
        VideoPlayerActivity activity = start(source("A", EP1, EP2));
        until(() -> activity.videoView.isPlaying());
        int toasts = ShadowToast.shownToastCount();
        // playNextEpisode reports when a server-config Hawk flag is on; nothing in this program writes it
        activity.reportPlayStatus();
        RecordedRequest request = local.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // The body must be exactly two form fields, each read as the text after its first equals
        // sign.
        String[] params = request.getBody().readUtf8().split("&");
        assertEquals(2, params.length);
        // the first param is the RC4 text of the report (the key is unset here), the second its MD5 sign
        String report = Rc4Cipher.decryptHex(params[0].substring(params[0].indexOf('=') + 1), "");
        assertTrue(report.contains("42"));
        assertTrue(params[1].substring(params[1].indexOf('=') + 1).matches("[0-9a-f]{32}"));
        until(() -> ShadowToast.shownToastCount() > toasts); // the failed reply shows the error toast
    }

    @Test
    public void seekStepIsTheOneTheSettingsScreenStores() throws Exception {
        SettingPlayActivity settings = Robolectric.buildActivity(SettingPlayActivity.class).setup().get();
        settings.fasttimeRightArrow.performClick(); // 10 s -> 20 s
        // One step on the decode arrow, then BACK on key-up, so both choices are stored before the
        // player starts.
        settings.decodeRightArrow.performClick();
        settings.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        VideoPlayerActivity activity = start(source("A", EP1));
        until(() -> activity.videoView.isPlaying());
        long step = rightStep(activity);
        assertTrue(step >= 20000 && step < 21000);
        // the stored decode choice reaches IjkMediaPlayer as IjkPlayerImpl sets it for that choice
        IjkPlayerImpl expected = new IjkPlayerImpl(activity, 1, false);
        // initPlayer builds the expected IjkMediaPlayer, and every player-category option it sets
        // must also appear in the running engine's options.
        expected.initPlayer();
        IjkMediaPlayer got = ReflectionHelpers.getField(engine(activity), "mediaPlayer");
        IjkMediaPlayer want = ReflectionHelpers.getField(expected, "mediaPlayer");
        assertTrue(got.options.get(IjkMediaPlayer.OPT_CATEGORY_PLAYER).entrySet()
                .containsAll(want.options.get(IjkMediaPlayer.OPT_CATEGORY_PLAYER).entrySet()));
    }
}
