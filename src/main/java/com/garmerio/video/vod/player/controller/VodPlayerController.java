/*
 * Fragment that plays a preview on the detail page. The flow is: loadData builds the view and
 * controller; startPlay fills an Album and the playback state from the bundle and
 * VideoDataManager; playEpisode hands the episode URL to a VideoParser. Parser callbacks either
 * start the video through mainHandler or call playNextSource, which asks the detail page to switch
 * source with an attempt counter. startVideo arms a 15-second timer, which PlayerEventListener
 * cancels once playback begins; otherwise the timer moves to the next source. A once-a-second loop
 * records lastPosition so that stopPlay can save history. loadData must run before startPlay,
 * because startPlay uses videoView and videoController.
 */
package com.garmerio.video.vod.player.controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youzitv.yyds.R;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.detail.NewVodDetailsActivity;
import com.garmerio.video.vod.domain.VideoDataManager;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.domain.VideoList;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.garmerio.video.vod.domain.VodUrl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import store.AlbumAdapter;

import app.recommend.LazyFragment;

import app.core.CommonUtils;
import app.core.CountdownTimer;
import app.core.PlayerConfig;

import parser.VideoParser;
import app.player.PlaybackListener;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 详情页里的预览播放器：按详情页给的参数解析并播放，可切换全屏
 */
public class VodPlayerController extends LazyFragment implements PlaybackListener {
    public String title;
    public String coverUrl;

    public String vodId;
    public String vodName;

    public VideoView videoView;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public AlbumAdapter albumAdapter;
    public VideoController videoController;
    public VideoParser videoParser;
    public Map<String, String> headers = new HashMap<>();
    /**
     * Raising totalPages or screenMode has no effect in the shown code; playback depends only on
     * the fields read in startPlay and the parser callbacks.
     */
    public int screenMode = 2;
    public ArrayList<VodDataInfo> dataList = null;
    public Album album = null;
    /**
     * Index into infoList of the episode being played; it is kept in step by playEpisode and saved
     * as the play index.
     */
    public int currentIndex = 0;
    public String sourceId = null;
    public List<VodUrl> urlList = null;
    public String playUrl;
    public String playUrlCache = null;
    public String lastUrl = null;
    public String lastLabel = "";
    public String episodeUrl;
    public int retryCount = 0;
    public long lastPosition = 0;
    public String sourceName;
    public String sourceUrl;
    public boolean isFullScreen = false;
    public boolean isLocked = false;
    public boolean autoPlay = true;

    public List<VideoInfo> infoList = null;
    public List<VideoList> videoLists = null;

    public int bufferCount = 0;

    public int speedLevel = 0;
    public int lastError = 0;

    /**
     * One-shot start offset in milliseconds, consumed and reset by startVideo.
     */
    public int seekPosition = 0;
    public int volume = 0;
    public String tipText = "";
    public int selectedIndex = 0;

    public String coverUrlCache = null;
    public String refererUrl = null;

    public String sourceType = null;
    public boolean isPrepared = false;
    public boolean isCompleted = false;
    public boolean isError = false;

    public int pageIndex = 0;
    public int totalPages = 2;

    public int episodeCount = 0;

    public int selectedEpisode = 0;
    public int retryTimes = 0;
    public int bufferProgress = 0;

    public int lastSeekTarget = 0;
    public boolean isLandscape = false;
    public boolean isPlaying = false;
    public boolean isPaused = false;
    /**
     * 15-second budget for playback to begin: started in startVideo and cancelled by
     * onPlayStarted, playNextSource and stopPlay.
     */
    public CountdownTimer countDownTimer = new CountdownTimer(15000L, 1000L) {
        @Override
        public void onFinish() {
            // 15 秒内没有开始播放：换下一条线路
            playNextSource();
        }

        @Override
        public void onTick(long remainingMillis) {
        }
    };
    public int playSpeed = 1;
    public int sourceCount = 0;
    public boolean isMuted = false;

    public int tickCount = 0;
    /**
     * Message 1 carries the play mode in arg1 and starts playUrl. Returning false lets Handler's
     * own handleMessage run as well.
     */
    public final Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                startVideo(playUrl, msg.arg1);
            }
            return false;
        }
    });
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // 每秒记下播放位置，停止时写入播放记录
            if (videoView.isPlaying()) {
                lastPosition = videoView.getCurrentPosition();
            }
            // Reposts itself, so the loop keeps running until stopPlay removes all callbacks or
            // startVideo replaces it.
            mainHandler.postDelayed(this, 1000);
        }
    };
    public PlayerCallback listener;

    public VodPlayerController(PlayerCallback listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the detail page: onSourceSwitch receives the episode, the next source index
     * and the attempt number; onSelect reports an episode change.
     */
    public interface PlayerCallback {
        void onSourceSwitch(int episode, int source, int attempt);

        void onSelect(int index);
    }

    /** 详情页写参数用的名字，读取时取同一个 */
    private static String key(int start, int end, int xor) {
        return NewVodDetailsActivity.decode(start, end, xor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vod_player_controller;
    }

    @Override
    public void loadData() {
        albumAdapter = new AlbumAdapter(hostContext);
        videoView = findView(R.id.video_view);
        videoController = new VideoController(hostContext, hostActivity);
        videoController.setListener(new PlayerEventListener(this));
        // Controls are enabled only in full screen; setFullscreen changes this later.
        videoController.setControlsEnabled(isFullScreen);
        videoView.setVideoController(videoController);
        rootView.setOnClickListener(new ViewClickListener(this));
    }

    /**
     * 按详情页的参数开始播放；预览窗口此前是隐藏的
     */
    public void startPlay(Bundle bundle) {
        // Runs before the album is replaced, so history is saved for the previous album; on the
        // first call the album is null and nothing is saved.
        stopPlay();
        album = new Album();
        // A missing key yields null for strings and 0 for ints, so absent skip values mean no
        // skipping.
        album.setAlbumPic(bundle.getString(key(134, 142, 4491)));
        album.setAlbumType(bundle.getString(key(142, 149, 5141)));
        album.setAlbumState(bundle.getString(key(149, 157, 5884)));
        album.setNextLink(bundle.getString(key(157, 165, 12082)));
        album.setAlbumId(bundle.getString(key(165, 172, 2575)));
        album.setAlbumTitle(bundle.getString(key(172, 179, 7449)));
        album.setAlbumSourceType(bundle.getInt(key(179, 187, 11469)));
        album.setAlbumSpeed(bundle.getInt(key(197, 207, 2214)));
        album.setAlbumjumpendpos(bundle.getInt(key(230, 240, 11570)));
        album.setAlbumjumpstartpos(bundle.getInt(key(240, 250, 3066)));
        album.setAlbumjumpstart(bundle.getInt(key(250, 258, 4147)));
        album.setAlbumjumpend(bundle.getInt(key(258, 265, 4979)));
        sourceName = bundle.getString(key(193, 197, 10299));
        currentIndex = bundle.getInt(key(207, 216, 7092));
        seekPosition = bundle.getInt(key(216, 230, 7196));
        sourceCount = bundle.getInt(key(265, 275, 4053));
        retryTimes = bundle.getInt(key(275, 284, 11263));
        // Episode and list data come from VideoDataManager rather than the bundle, read with a raw
        // List type.
        infoList = VideoDataManager.getInstance().get(key(284, 298, 12181), List.class);
        videoLists = VideoDataManager.getInstance().get(key(298, 308, 2822), List.class);
        if (isHidden()) {
            // Committed immediately so the preview is visible before the episode starts loading.
            getParentFragmentManager().beginTransaction().show(this).commitNowAllowingStateLoss();
        }
        playEpisode(currentIndex);
    }

    public void playEpisode(int index) {
        // An out-of-range index or a missing list returns silently and leaves the current playback
        // running.
        if (infoList == null || index < 0 || index >= infoList.size()) {
            return;
        }
        videoView.release();
        currentIndex = index;
        // Reset so that saving history for the new episode does not keep the previous episode's
        // position.
        lastPosition = 0;
        episodeUrl = infoList.get(index).url;
        videoController.resetControls();
        videoController.showTitle(album.getAlbumTitle() + " " + infoList.get(index).title, index);
        videoController.setEpisodes(infoList);
        videoParser = new VideoParser(hostContext, this);
        // The parser reports back through onParsed, onParseFailed, onRedirect or onSourceInvalid.
        videoParser.parse(episodeUrl, CommonUtils.getUserAgent(), null);
    }

    public final void startVideo(String url, int playMode) {
        PlayerConfig.applyPlayer(videoView, playMode, false);
        // A resume position wins over the intro skip; for example, seekPosition 0 and
        // albumjumpstart 90 skip to 90000 ms.
        if (seekPosition > 0) {
            videoView.skipPositionWhenPlay(seekPosition);
            seekPosition = 0;
        } else if (album.getAlbumjumpstart() > 0) {
            videoView.skipPositionWhenPlay(album.getAlbumjumpstart() * 1000);
        }
        videoView.setUrl(url.trim(), headers);
        videoView.start();
        videoController.refreshControls();
        countDownTimer.start();
        // Removed before posting so only one progress loop runs after repeated starts.
        mainHandler.removeCallbacks(progressRunnable);
        mainHandler.post(progressRunnable);
    }

    /** 换下一条线路，由详情页同步列表后重新开始播放；每条都试过后停下 */
    public void playNextSource() {
        countDownTimer.cancel();
        // With sourceCount 0 and retryTimes 0, this returns before the modulo below.
        if (retryTimes >= sourceCount) {
            stopPlay();
            return;
        }
        // The next source wraps around: source type 2 with 3 sources gives (2 + 1) % 3 = 0.
        // retryTimes is not changed here; the next startPlay bundle supplies the new value.
        listener.onSourceSwitch(currentIndex, (album.getAlbumSourceType() + 1) % sourceCount, retryTimes + 1);
    }

    /** 播放结束或选集：换到第 index 集并告知详情页 */
    public void selectEpisode(int index) {
        // Unlike playEpisode, onSelect is sent only when the index is valid.
        if (infoList != null && index >= 0 && index < infoList.size()) {
            playEpisode(index);
            listener.onSelect(index);
        }
    }

    /** 写入播放记录（typeId 2） */
    public void saveHistory() {
        // album is null before the first startPlay, and albumAdapter is null before loadData.
        if (album == null || albumAdapter == null) {
            return;
        }
        album.setPlayIndex(currentIndex);
        // The millisecond position is narrowed to int for the album field.
        album.setCollectionTime((int) lastPosition);
        album.setTypeId(2);
        albumAdapter.save(album);
    }

    public void stopPlay() {
        // History is saved first, while lastPosition still holds the last recorded position.
        saveHistory();
        countDownTimer.cancel();
        // Drops the progress loop and any pending start message.
        mainHandler.removeCallbacksAndMessages(null);
        if (videoParser != null) {
            videoParser.cancel();
        }
        if (videoView != null) {
            videoView.release();
        }
    }

    public void release() {
        stopPlay();
        if (videoController != null) {
            videoController.release();
        }
    }

    public void setFullscreen(boolean enabled) {
        isFullScreen = enabled;
        if (videoController != null) {
            videoController.setControlsEnabled(enabled);
        }
    }

    @SuppressLint("RestrictedApi")
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        // Returns false outside full screen so the host handles the key itself.
        return isFullScreen && videoController != null && videoController.handleKeyEvent(keyEvent);
    }

    public final boolean handleBackPressed() {
        return isFullScreen && videoController != null && videoController.handleBack();
    }

    @Override
    public void onParseFailed() {
        playNextSource();
    }

    @Override
    public void onParsed(String url, String referer, int playMode, String headersJson) {
        playUrl = url;
        refererUrl = referer;
        // A fresh map for each result, so headers from an earlier source are not carried over.
        headers = new HashMap<>();
        if (!TextUtils.isEmpty(headersJson)) {
            try {
                JSONObject json = new JSONObject(headersJson);
                Iterator<String> names = json.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    headers.put(name, json.getString(name));
                }
            } catch (JSONException e) {
                // Malformed JSON keeps the headers read before the error, and playback still
                // starts.
                e.printStackTrace();
            }
        }
        // startVideo runs on mainHandler's thread rather than in the parser callback.
        mainHandler.obtainMessage(1, playMode, 0).sendToTarget();
    }

    @Override
    public void onRedirect(String userAgent, String url) {
        // The redirected URL is parsed again with the user agent that came with it.
        videoParser = new VideoParser(hostContext, this);
        videoParser.parse(url, userAgent, null);
    }

    @Override
    public void onSourceInvalid(String referer) {
        playNextSource();
    }

    @Override
    public void onResume() {
        super.onResume();
        // videoView is null until loadData has run.
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and controller after saving history.
        release();
    }
}
