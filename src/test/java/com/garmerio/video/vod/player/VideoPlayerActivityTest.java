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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The player started with the extras and lists the details screen hands it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    static final String EP1 = "http://media.test/a/1.mp4";
    static final String EP2 = "http://media.test/a/2.mp4";
    static final String EP1_B = "http://media.test/b/1.mp4";

    @Before
    public void registerMedia() {
        for (String url : new String[]{EP1, EP2, EP1_B}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
    }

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
        VideoDataManager.getInstance().data = new HashMap<String, Object>() {
            @Override
            public Object get(Object key) {
                dataKeys.add((String) key);
                return super.get(key);
            }
        };
        Robolectric.buildActivity(VideoPlayerActivity.class, probe).create();
        List<VideoInfo> episodes = new ArrayList<>();
        for (VodUrl url : sources.get(0).getList()) {
            VideoInfo info = new VideoInfo();
            info.title = url.getTitle();
            info.url = url.getUrl();
            episodes.add(info);
        }
        VideoDataManager.getInstance().data = new HashMap<>();
        VideoDataManager.getInstance().set(dataKeys.get(0), sources);
        VideoDataManager.getInstance().set(dataKeys.get(1), episodes);
        // read order: albumPic, albumType, albumId, albumTitle, showName, nextLink, albumState, sourceName
        String[] strings = {"http://img.test/p.jpg", "tv", "42", "Title", sources.get(0).getShow(), "/detail/42", "HD",
                sources.get(0).getFrom()};
        // albumSourceType, playIndex, jumpStartSeconds, albumSpeed, jumpStartPos, jumpEndPos, jumpStart, jumpEnd
        int[] ints = {0, 0, 0, 2, 0, 0, 0, 0};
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

    static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void press(VideoPlayerActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheEpisodeListAndShowsTitleAndTime() throws Exception {
        VideoPlayerActivity activity = start(source("A", EP1, EP2));
        until(() -> activity.videoView.isPlaying());
        assertTrue(activity.videoController.titleView.getText().toString().contains("EP1"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(activity.videoView.getCurrentPosition() > 0);
        assertEquals(xyz.doikki.videoplayer.util.PlayerUtils.stringForTime(600000),
                activity.videoController.totalTimeView.getText().toString());
    }
}
