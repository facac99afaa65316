/*
 * Plays one episode of an album, with an optional ad clip first, and falls back to other sources
 * when playback fails. On create it builds the controller, reads album metadata from the intent
 * and the source and episode lists from VideoDataManager, then hands the episode URL to a
 * VideoParser. The parser answers through the PlaybackListener callbacks; onParsed stores the
 * resolved URL, mode and headers and posts message 1001, whose handler calls startVideoUrl.
 * Controller callbacks drive episode changes, play-mode retries and source fallback, and
 * saveHistory persists the album through AlbumAdapter. The shared flags adDone, contentPlaying and
 * adSkippable tell each callback whether the ad or the content is the current stream.
 */
package com.garmerio.video.vod.player;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;
import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.domain.VideoDataManager;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.domain.VideoList;
import com.garmerio.video.vod.domain.VodUrl;
import com.garmerio.video.vod.player.controller.VideoController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppConfig;
import app.core.CommonUtils;
import app.core.CountdownTimer;
import app.core.Md5Util;
import app.core.Rc4Cipher;
import app.core.PlayerConfig;
import app.core.TimeUtils;

import guard.AppGuard;
import guard.EnvironmentChecker;

import app.net.HttpClient;
import app.net.model.HttpResponse;
import app.net.model.RequestParams;
import app.player.PlaybackListener;

import parser.VideoParser;

import store.AlbumAdapter;

import xyz.doikki.videoplayer.player.VideoView;

import app.net.callback.StringCallback;

public class VideoPlayerActivity extends BaseActivity implements PlaybackListener, CancelAdapt {
    /**
     * Character data for the private $ helper: each string used by this class is a slice of this
     * table with every entry XORed by a per-call key, so the table's order and values must not
     * change.
     */
    private static short[] $ = {6654, 6652, 6629, 6650, 6646, 712, 709, 712, 7302, 7307, 7378, 1313, 1328, 1328, 1321,
            1316, 6545, 6617, 6614, 6618, 6610, 6538, 2794, 2796, 2810, 2797, 2769, 2814, 2802, 2810, 7005, 6923, 6924,
            6943, 6982, 47, 62, 44, 44, 8, 48, 45, 59, 6711, 6775, 6755, 6782, 6780, 6700, 7493, 7434, 7443, 7518, 66,
            91, 74, 111, 111, 121, 110, 120, 120, 1228, 1182, 1239, 6354, 6344, 6350, 6362, 4349, 4326, 4322, 4332,
            4327, 4276, 4422, 4430, 4428, 4427, 4419, 4426, 2008, 1931, 1933, 1947, 1932, 1936, 1951, 1939, 1947, 1987,
            2513, 2519, 2497, 2518, 2538, 2501, 2505, 2497, 6876, 6798, 6803, 6798, 6806, 6815, 6855, 3602, 5967, 5982,
            5897, 5974, 5976, 5956, 2938, 2858, 2867, 2872, 2869, 2872, 2913, 7835, 7889, 7892, 7891, 7896, 7808, 5096,
            5051, 5052, 5026, 5107, 3588, 3666, 3662, 3651, 3675, 3671, 3664, 3662, 3615, 5237, 5178, 5155, 5230, 5823,
            5798, 5815, 5778, 5778, 5764, 5779, 5765, 5765, 5191, 5133, 5134, 5122, 5120, 5141, 5128, 5134, 5135, 5212,
            6278, 6309, 6313, 6315, 6334, 6307, 6309, 6308, 4155, 4201, 4128, 10899, 5895, 5942, 5942, 5933, 5923, 5951,
            84, 81, 68, 81, 4851, 4841, 4839, 4846, 6106, 6091, 6091, 6098, 6111, 4113, 4182, 4180, 4163, 4106, 4177,
            4182, 4185, 4188, 4162, 4190, 1212, 1215, 1215, 1214, 1208, 1211, 1209, 1201, 3770, 3768, 3745, 3774, 3762,
            2679, 2682, 2679, 6427, 6422, 6479, 841, 856, 856, 833, 844, 3675, 3603, 3612, 3600, 3608, 3648, 895, 889,
            879, 888, 836, 875, 871, 879, 838, 784, 791, 772, 861, 4399, 4414, 4396, 4396, 4360, 4400, 4397, 4411, 9528,
            9592, 9580, 9585, 9587, 9507, 4092, 4019, 4010, 4071, 3144, 3153, 3136, 3173, 3173, 3187, 3172, 3186, 3186,
            7134, 7052, 7109, 7369, 7379, 7381, 7361, 7687, 7707, 7702, 7694, 7688, 7681, 7710, 7699, 7698, 7704, 5086,
            5058, 5071, 5079, 5073, 5080, 5063, 5066, 5067, 5057, 5063, 5056, 5064, 5057, 3771, 3766, 3768, 3759, 3767,
            3722, 3763, 3769, 8098, 8123, 8112, 8096, 8109, 8100, 8113, 3385, 3366, 3371, 3370, 3360, 3334, 3371, 4284,
            4261, 4270, 4260, 4267, 4263, 4271, 7445, 7454, 7452, 7440, 7448, 7455, 6355, 6360, 6341, 6345, 6353, 6356,
            6355, 6358, 2373, 2396, 2391, 2368, 2375, 2386, 2375, 2390, 1047, 1027, 1054, 1052, 10818, 10846, 10820,
            10819, 10834, 10836, 10872, 10837, 6116, 6136, 6133, 6125, 6109, 6138, 6128, 6129, 6124, 4521, 4517, 4518,
            4518, 4527, 4521, 4542, 4515, 4517, 4516, 4510, 4515, 4519, 4527, 5064, 5079, 5082, 5083, 5073, 5101, 5070,
            5083, 5083, 5082, 1775, 1771, 1775, 1776, 1772, 1782, 1771, 1782, 1776, 1777, 12081, 12086, 12081, 12078,
            12082, 12072, 12085, 12072, 12078, 12079, 3715, 3740, 3716, 3737, 3741, 3712, 3716, 3724, 10654, 10662,
            10660, 10685, 10632, 10659, 10665, 2037, 2027, 2009, 2026, 2025, 2017, 2025, 5369, 5347, 5361, 5364, 5350,
            5369, 5364, 5365, 5375, 11155, 11148, 11137, 11136, 11146, 11140, 11137, 11153, 11148, 11144, 11136, 11234,
            11239, 11253, 11242, 11239, 11238, 11244, 11254, 11249, 11247, 10337, 10305, 10337, 10305, 5906, 8079, 8105,
            8127, 8104, 8183, 8091, 8125, 8127, 8116, 8110, 11895, 11883, 11878, 11902, 11864, 11891, 11902, 11895,
            11874, 3676, 3648, 3661, 3669, 3699, 3658, 3657, 3657, 3656, 3662, 3661, 3663, 3655, 32224, 31859, -29612,
            -27998, -6591, 17599, 22391, 31205, -26457, 19429, 19072, -32571, 6497, 25324, 27979, 19733, 22103, 17776,
            18086, 22179, 16448, -6580, 7949, 7962, 7951, 7955, 7966, 7964, 7962, 7947, 7958, 7951, 31238, 31637,
            -29774, -27324, -7769, 19628, 32201, 20625, 30536, 11695, 11696, 11709, 11708, 11702, 11704, 11709, 11693,
            11696, 11700, 11708, 11130, 7054, 7150, 7064, 7054, 7059, 7067, 7054, 7058, 7067, 11350, 10689, 10657,
            10711, 10689, 10716, 10708, 10689, 10717, 10709, -3997, 3938, 3842, 3841, 3938, 3845, 3844, 3938, 3967,
            3844, -673, 3031, 2999, 2996, 3031, 2992, 2993, 3031, 3018, 3011, 9124, 6005, 5909, 5987, 6005, 5992, 5984,
            6005, 5992, 5986, 3676, 3675, 3698, 3635, 3682, 3639, 3639, 3626, 3675, 3698, 3646, 3681, 3686, 3634, 3674,
            4463, 4462, 4476, 4375, 4354, 4631, 5239, 5216, 5218, -32724, -19800, -24671, -17792, 16801, -32677, -19188,
            -19297, -2199, -2218, -2213, -2214, -2224, -2193, -2221, -2210, -2234, -2214, -2227, -2178, -2212, -2229,
            -2218, -2231, -2218, -2229, -2234, -29170, -29135, -29124, -29123, -29129, -29176, -29132, -29127, -29151,
            -29123, -29142, -29159, -29125, -29140, -29135, -29138, -29135, -29140, -29151, -26845, -26817, -26830,
            -26838, -26868, -26841, -26838, -26845, -26826, -30158, -30159, -30160, -30204, -30152, -30156, -30145,
            -30146, -30152, -24976, -24980, -24991, -24967, -24993, -24974, -24987, -24978, -24988, -24987, -24974,
            -5085, -12184, -6366, -8627, -7187, -7554, -13971, -30866, -30866, -30866};

    public VideoView videoView;
    public DisplayImageOptions imageOptions;
    /**
     * Shared by onBackPressed, onNext and onPrevious to require a second press within 2000 ms; all
     * three read and write the same field, so a press on one path counts toward another.
     */
    public long lastBackPressTime = 0;
    public boolean isReplay = false;
    public boolean autoPlay = true;
    public VideoController videoController;

    /**
     * Episodes of the current source; playIndex indexes it, and playNextEpisode replaces it when
     * switching to another source list.
     */
    public List<VideoInfo> episodes = null;
    /**
     * Every available source; albumSourceType indexes it, and its size bounds how many sources
     * playNextEpisode will try.
     */
    public List<VideoList> videoLists = null;
    public AlbumAdapter albumRepository;

    public String albumId;
    public String albumTitle;
    public String albumType = null;
    public String albumPic = null;
    public String albumState;
    public String nextLink;
    public String showName;
    public String sourceName;
    public String parsedUrl;
    public String currentVideoUrl;

    /**
     * albumSourceType selects the entry of videoLists in use; playIndex selects the entry of
     * episodes being played.
     */
    public int albumSourceType, playIndex;
    /**
     * Last saved position in milliseconds; saveHistory refreshes it only while content is actually
     * playing.
     */
    public int collectionTime = 0;
    public int jumpEnd = 0;
    /**
     * Skip-intro point in seconds: startVideoUrl multiplies it by 1000 before comparing it with
     * resumePositionMs.
     */
    public int jumpStart = 0;

    /**
     * Start position in milliseconds, taken from the intent or from onReplay; it is zeroed once
     * used as the seek target and by playAtIndex.
     */
    public int resumePositionMs = 0;
    public TextView tvShow;
    /**
     * Request headers for the content stream, rebuilt by onParsed from the parser's JSON;
     * startVideoUrl adds one default header when this is empty.
     */
    public Map<String, String> httpHeaders = new HashMap<>();
    /**
     * Player kind chosen by the parser, from 0 to 5; switchPlayMode rotates it after errors and
     * onResume consults it.
     */
    public int playMode = 0;
    /**
     * Resolved content URL from onParsed; set to the empty string when parsing fails or the source
     * is reported invalid.
     */
    public String playUrl = null;
    public String unusedUrl = null;

    /**
     * When true, the next startVideoUrl skips the ad branch and plays content; the content branch
     * clears it again once playback starts.
     */
    public boolean adDone = false;
    /**
     * True only while the content stream is playing; it is false during the ad and is cleared
     * before each episode change.
     */
    public boolean contentPlaying = false;

    public String unusedText = null;
    public int unusedSetting = 0;
    public boolean sourceLoaded = false;
    public int unusedSetting2 = 0;
    public int unusedSetting3 = 0;
    public String referer = "";
    public VideoParser videoParser;
    public int unusedCounter = 0;
    /**
     * Default speed value; onPlayStarted applies the same value 2 while the ad plays.
     */
    public int albumSpeed = 2;
    public int jumpStartPos = 0;
    public int jumpEndPos = 0;
    public ImageView logoImage;
    /**
     * Becomes true only when the ad countdown finishes; after that a tap on the tip or any key
     * ends the ad.
     */
    public boolean adSkippable = false;
    public String playUrlParams;
    public String userAgent;

    /**
     * The 15 s duration given here is replaced in startAdCountdown by the stored delay before each
     * start.
     */
    public CountdownTimer adCountdown = new CountdownTimer(15000L, 1000L) {
        private short[] $ = {27075, 17457, 27589, -24604, -30919, -31475, 3936, 3900, 3936, 30354, 23374, 23727,
                -32077, -32633};

        private String $(int i, int i1, int i2) {
            char[] cs = new char[i1 - i];
            for (int i3 = 0; i3 < i1 - i; i3++) {
                cs[i3] = (char) ($[i + i3] ^ i2);
            }
            return new String(cs);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left: 7400 ms remaining gives 7400 / 1000 = 7, followed by a
            // fixed suffix.
            tvShow.setText(millisUntilFinished / 1000L + $(6, 14, 3904));
        }

        @Override
        public void onFinish() {
            // The countdown reaching zero is what allows skipping; hideTip cancels it so this
            // never runs for an ad that already ended.
            adSkippable = true;
            tvShow.setText($(0, 6, 2762));
        }
    };
    /**
     * Number of source lists tried for the current episode, counting the first one; onPlayStarted
     * resets it to 1 once content starts.
     */
    public int sourcesTried = 1;
    /**
     * Seconds counted by progressRunnable since content was started; more than 15 triggers the
     * move to the next source.
     */
    public int waitSeconds = 0;
    public String lastUrl = "";
    /**
     * Play-mode switches made after content errors; once it reaches 2 the next error moves to
     * another source instead.
     */
    public int skipCount = 0;
    /**
     * Set when the parser returns mode 5; it suppresses the initial seek and is passed to
     * PlayerConfig.applyPlayer.
     */
    public boolean skipAdOnStart = false;
    /**
     * Set by onReplay so that onParsed forces playMode 0 for the replayed stream.
     */
    public boolean fromHistory = false;
    public List<VodUrl> vodUrls = null;
    /**
     * Set in onPause and consumed in onResume, so the resume path acts only after a real pause.
     */
    public boolean resumeAfterPause = false;

    // Decodes an XOR-obfuscated string from the table above.
    private static String $(int i, int i1, int i2) {
        // The result has i1 - i characters, taken from table entries i up to but not including i1;
        // for example $(5, 8, k) yields three characters from entries 5, 6 and 7.
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) ($[i + i3] ^ i2);
        }
        return new String(cs);
    }

    public static String pickRandom(String[] strArr) {
        // Math.random() is in [0, 1), so the product truncates to an index from 0 to length - 1;
        // with three entries and 0.8, 0.8 * 3 = 2.4 gives index 2.
        return strArr[(int) (Math.random() * ((double) strArr.length))];
    }

    public final void skipAd() {
        // Setting adDone before message 1001 makes startVideoUrl take the content branch with
        // playUrl; message 1003 then resets the controls for content.
        adSkippable = false;
        adDone = true;
        hideTip();
        uiHandler.sendEmptyMessage(1001);
        uiHandler.sendEmptyMessage(1003);
    }

    public final void playEpisode(int index) {
        // Stops the previous stream before parsing starts. An out-of-range index returns after
        // storing playIndex, leaving nothing playing.
        releaseVideo();
        playIndex = index;
        if (episodes == null || episodes.size() <= 0 || episodes.size() <= index) {
            return;
        }
        // A single-episode album of one particular type shows only the album title; every other
        // case appends a separator and the episode title.
        if (!albumType.equals($(0, 5, 6579)) || episodes.size() != 1) {
            videoController.showTitle(albumTitle + $(5, 8, 744) + episodes.get(index).title, index);
        } else {
            videoController.showTitle(albumTitle, index);
        }
        currentVideoUrl = episodes.get(index).url;
        // Parameters for the parser: stored settings, an MD5 of one stored value, the source name
        // and the current Unix time in seconds. onRedirect reuses this string for the follow-up
        // parse.
        playUrlParams = $(8, 11, 7407) + Hawk.get($(11, 16, 1344), "") + $(16, 22, 6583) + String.valueOf((Object) Hawk.get($(22, 30, 2719), null)) + $(30, 35, 7035) + Md5Util.md5(Hawk.get($(35, 43, 95), null)) + $(43, 49, 6673) + sourceName + $(49, 53, 7523) + Hawk.get($(53, 62, 11), "") + $(62, 65, 1258) + (System.currentTimeMillis() / 1000);
        // Only this entry point pushes the episode list to the controller; playAtIndex keeps the
        // list it already has.
        videoController.setEpisodes(episodes);
        videoParser = new VideoParser(this, this);
        videoParser.cancel();
        // A stored flag equal to 1 selects local parsing of the bare URL; any other value sends
        // the user agent and parameters as well.
        if (Hawk.get($(65, 69, 6331), 0).intValue() == 1) {
            videoParser.parseLocal(currentVideoUrl);
        } else {
            videoParser.parse(currentVideoUrl, userAgent, playUrlParams);
        }
    }

    /**
     * Sends a play report: the parameter string carries RC4 hex of the album and episode titles,
     * of the current URL with its prefix removed and of playUrl, all under one stored key. The
     * whole string is then encrypted again as the data field, and the ticket field is the MD5 of
     * the plain string, a separator and another stored value.
     */
    public void reportPlayStatus() {
        releaseVideo();
        String rc4Key = $(107, 113, 5949);
        String paramsStr = $(69, 75, 4233) + String.valueOf((Object) Hawk.get($(75, 81, 4389), null)) + $(81, 91, 2046) + String.valueOf((Object) Hawk.get($(91, 99, 2468), null)) + $(99, 106, 6906) + Rc4Cipher.encryptHex(albumTitle + $(106, 107, 3647) + episodes.get(playIndex).title, Hawk.get(rc4Key, "")) + $(113, 120, 2908) + albumId + $(120, 126, 7869) + referer + $(126, 131, 5070) + Rc4Cipher.encryptHex(CommonUtils.stripPrefix(currentVideoUrl), Hawk.get(rc4Key, "")) + $(131, 140, 3618) + Rc4Cipher.encryptHex(playUrl, Hawk.get(rc4Key, "")) + $(140, 144, 5203) + Hawk.get($(144, 153, 5878), "") + $(153, 163, 5217) + Hawk.get($(163, 171, 6346), "") + $(171, 174, 4125) + TimeUtils.timestampSeconds();
        String data = Rc4Cipher.encryptHex(paramsStr, Hawk.get(rc4Key, ""));
        String ticket = Md5Util.md5(paramsStr + $(174, 175, 10933) + Hawk.get($(175, 181, 5958), ""));
        RequestParams params = new RequestParams();
        params.put($(181, 185, 48), data, new boolean[0]);
        params.put($(185, 189, 4736), ticket, new boolean[0]);
        // The endpoint is AppConfig.sessionTokenKey joined with a stored value and a fixed path;
        // the request is tagged so it can be identified by that tag.
        HttpClient.<String>post(AppConfig.sessionTokenKey + Hawk.get($(189, 194, 6075), "") + $(194, 205, 4151)).tag($(205, 213, 1242)).params(params).execute(new StringCallback() {
            private short[] $ = {6594, 6620, 6600};

            private String $(int i, int i1, int i2) {
                char[] cs = new char[i1 - i];
                for (int i3 = 0; i3 < i1 - i; i3++) {
                    cs[i3] = (char) ($[i + i3] ^ i2);
                }
                return new String(cs);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();
                // Only an HTTP 200 with a body is read; it is parsed as JSON for one field, and a
                // JSON error is only printed.
                if (response.code() == 200 && data != null) {
                    try {
                        new JSONObject(data).getString($(0, 3, 6575));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // A failed request shows the error toast through message 1000.
                uiHandler.sendEmptyMessage(1000);
            }
        });
    }

    /**
     * Watchdog started by startVideoUrl once content starts and stopped by onPlayStarted. It runs
     * at once and then each second; the run that finds waitSeconds at 16 (about 16 s in) posts
     * 1002 for one second later and stops rescheduling.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (waitSeconds > 15) {
                uiHandler.sendEmptyMessageDelayed(1002, 1000);
                uiHandler.removeCallbacks(progressRunnable);
                return;
            }
            waitSeconds++;
            uiHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Like playEpisode but with no bounds check, so callers test the index first; it also clears
     * resumePositionMs so a new episode starts from its beginning or its skip-intro point.
     */
    public final void playAtIndex(int index) {
        releaseVideo();
        playIndex = index;
        // Resets the controls right away so the previous episode's state is not shown while the
        // parser runs.
        uiHandler.sendEmptyMessage(1003);
        resumePositionMs = 0;
        if (!albumType.equals($(213, 218, 3831)) || episodes.size() != 1) {
            videoController.showTitle(albumTitle + $(218, 221, 2647) + episodes.get(index).title, index);
        } else {
            videoController.showTitle(albumTitle, index);
        }
        currentVideoUrl = episodes.get(index).url;
        playUrlParams = $(221, 224, 6514) + Hawk.get($(224, 229, 808), "") + $(229, 235, 3709) + String.valueOf((Object) Hawk.get($(235, 243, 778), null)) + $(243, 248, 864) + Md5Util.md5(Hawk.get($(248, 256, 4447), null)) + $(256, 262, 9502) + sourceName + $(262, 266, 4058) + Hawk.get($(266, 275, 3073), "") + $(275, 278, 7160) + (System.currentTimeMillis() / 1000);
        videoParser = new VideoParser(this, this);
        videoParser.cancel();
        if (Hawk.get($(278, 282, 7328), 0).intValue() == 1) {
            videoParser.parseLocal(currentVideoUrl);
        } else {
            videoParser.parse(currentVideoUrl, userAgent, playUrlParams);
        }
    }

    /**
     * The controller must be attached to videoView here, before initData uses
     * videoController.playIcon and playEpisode calls the controller.
     */
    public void initViews() {
        videoView = findViewById(R.id.video_view);
        videoController = new VideoController(context, this);
        videoController.setCanChangePosition(true);
        videoController.setEnableInNormal(true);
        videoController.setGestureEnabled(true);
        videoController.setFullWindows(true);
        videoView.setVideoController(videoController);
        tvShow = findViewById(R.id.mTvShow);
        logoImage = findViewById(R.id.logo);
        uiHandler.sendEmptyMessage(1003);
    }

    /**
     * Reads the source and episode lists shared through VideoDataManager and the album fields from
     * the intent, each int defaulting to 0, then starts playback of playIndex.
     */
    public final void initData() {
        Intent intent = getIntent();
        videoLists = VideoDataManager.getInstance().get($(282, 292, 7767), List.class);
        episodes = VideoDataManager.getInstance().get($(292, 306, 5006), List.class);
        albumPic = intent.getStringExtra($(306, 314, 3802));
        albumType = intent.getStringExtra($(314, 321, 8148));
        albumId = intent.getStringExtra($(321, 328, 3407));
        albumTitle = intent.getStringExtra($(328, 335, 4298));
        showName = intent.getStringExtra($(335, 341, 7537));
        nextLink = intent.getStringExtra($(341, 349, 6333));
        albumState = intent.getStringExtra($(349, 357, 2355));
        sourceName = intent.getStringExtra($(357, 361, 1137));
        albumSourceType = intent.getIntExtra($(361, 369, 10801), 0);
        playIndex = intent.getIntExtra($(369, 378, 6036), 0);
        resumePositionMs = intent.getIntExtra($(378, 392, 4554), 0);
        albumSpeed = intent.getIntExtra($(392, 402, 5054), 0);
        jumpStartPos = intent.getIntExtra($(402, 412, 1695), 0);
        jumpEndPos = intent.getIntExtra($(412, 422, 12097), 0);
        jumpStart = intent.getIntExtra($(422, 430, 3817), 0);
        jumpEnd = intent.getIntExtra($(430, 437, 10701), 0);
        String logoUrl = Hawk.get($(437, 444, 1926), "");
        // The logo is shown only for a stored URL longer than four characters; shorter or empty
        // values hide the icon.
        if (!TextUtils.isEmpty(logoUrl) && logoUrl.length() > 4) {
            imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            imageLoader.displayImage(logoUrl, videoController.playIcon, imageOptions);
            videoController.playIcon.setVisibility(View.VISIBLE);
        } else {
            videoController.playIcon.setVisibility(View.GONE);
        }
        playEpisode(playIndex);
    }

    public void initExtra() {
    }

    /**
     * initViews must come before bindListeners, which sets listeners on tvShow and
     * videoController.
     */
    public void initAll() {
        initExtra();
        initViews();
        bindListeners();
    }

    public void hideTip() {
        tvShow.setVisibility(View.GONE);
        // Cancelling also stops onFinish from later setting adSkippable for an ad that already
        // ended.
        adCountdown.cancel();
    }

    /**
     * Created while the activity is constructed, so its messages are handled on that thread's
     * looper. Codes: 1000 error toast, 1001 play playUrl, 1002 next source, 1003 reset controls,
     * 1004 to 1008 toasts.
     */
    public final Handler uiHandler = new Handler(new Handler.Callback() {
        private short[] $ = {4305, 10638, 10269, 5807, 7243, -8757, 8004, -9243, -19934, 13325, 5936, 4048, 3839,
                15857, 10239, -199, 10105, -26882, -26882, -26882, 15316, 6377, 9, 7434, 10278, -3872, 10400, -26329,
                -26329, -26329, 7041, 10501, 1036, 8493, 11937, 12082, 1030, 1036, -9014, 13838, 1162, 10627, 3234, 814,
                701, 10632, 10627, -3771, 2861, 2855, 30686, -1019, 7088, 6995, 5602, 9581};

        private String $(int i, int i1, int i2) {
            char[] cs = new char[i1 - i];
            for (int i3 = 0; i3 < i1 - i; i3++) {
                cs[i3] = (char) ($[i + i3] ^ i2);
            }
            return new String(cs);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    CommonUtils.showToast(context, $(48, 56, 30706), R.drawable.toast_err);
                    break;
                case 1001:
                    startVideoUrl(playUrl);
                    break;
                case 1002:
                    // A delayed 1002 can arrive after finish() was called, so the source switch is
                    // skipped then.
                    if (!isFinishing()) {
                        playNextEpisode();
                    }
                    break;
                case 1003:
                    videoController.resetControls();
                    videoController.refreshControls();
                    break;
                case 1004:
                    CommonUtils.showToast(context, $(39, 48, 26499), R.drawable.toast_smile);
                    break;
                case 1005:
                    CommonUtils.showToast(context, $(30, 39, 18956), R.drawable.toast_smile);
                    break;
                case 1006:
                    CommonUtils.showToast(context, $(20, 30, 26150), R.drawable.toast_shut);
                    break;
                case 1007:
                    CommonUtils.showToast(context, $(9, 20, 27135), R.drawable.toast_shut);
                    break;
                case 1008:
                    CommonUtils.showToast(context, $(0, 9, 19747), R.drawable.toast_smile);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });

    @Override
    public void onParsed(String url, String referer, int playMode, String headers) {
        if (!isFinishing()) {
            playUrl = encodeUrl(url);
            this.referer = referer;
            if (fromHistory) {
                this.playMode = 0;
            } else {
                this.playMode = playMode;
                if (playMode == 5) {
                    this.playMode = 1;
                    skipAdOnStart = true;
                }
            }
            httpHeaders = new HashMap<>();
            // Header JSON of five characters or fewer is skipped, so "{}" leaves the map empty; a
            // JSON error keeps whatever pairs were added before it.
            if (!TextUtils.isEmpty(headers) && headers.length() > 5) {
                try {
                    JSONObject headerJson = new JSONObject(headers);
                    Iterator<String> keys = headerJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = headerJson.getString(key);
                        httpHeaders.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Playback starts through the handler rather than directly, so it runs on the
            // handler's thread.
            uiHandler.sendEmptyMessage(1001);
        }
    }

    public final void startVideoUrl(String url) {
        // Raises the priority of the calling thread before starting the stream.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        releaseVideo();
        // Ads are off when either stored setting is zero, and the content branch is then taken at
        // once.
        if (Hawk.get($(444, 453, 5264), 0).intValue() == 0 || Hawk.get($(453, 464, 11237), 0L).longValue() == 0L) {
            adDone = true;
        }
        if (!adDone) {
            contentPlaying = false;
            videoController.setControlsEnabled(false);
            String adPool = Hawk.get($(464, 474, 11139), null);
            // The stored pool is split on a fixed delimiter and one entry picked at random; an
            // empty entry or one of a single character skips straight to the content.
            if (!TextUtils.isEmpty(adPool)) {
                String adUrl = pickRandom(adPool.split($(474, 478, 10301)));
                if (TextUtils.isEmpty(adUrl) || adUrl.equals("") || adUrl.length() <= 1) {
                    adDone = true;
                    adSkippable = false;
                    hideTip();
                    uiHandler.sendEmptyMessage(1001);
                } else {
                    // The ad uses the default player setup, not the mode chosen by the parser.
                    PlayerConfig.initPlayer(videoView);
                    videoView.setUrl(adUrl.trim());
                    videoView.start();
                    startAdCountdown();
                    tvShow.setVisibility(View.VISIBLE);
                }
            } else {
                // 没有广告地址：直接播放正片
                adDone = true;
                uiHandler.sendEmptyMessage(1001);
            }
        } else {
            PlayerConfig.applyPlayer(videoView, playMode, skipAdOnStart);
            // adDone is cleared here, so a later message 1001 sent without setting adDone first
            // goes through the ad branch again.
            adDone = false;
            contentPlaying = true;
            videoController.setControlsEnabled(true);
            // The later of the skip-intro point and the saved position wins: with jumpStart 90 and
            // resumePositionMs 30000 the seek is 90000 and the saved value is kept; with
            // resumePositionMs 120000 the seek is 120000 and the value is cleared.
            if (!skipAdOnStart && (jumpStart > 0 || resumePositionMs > 0)) {
                if ((jumpStart * 1000) > resumePositionMs) {
                    videoView.skipPositionWhenPlay(jumpStart * 1000);
                } else {
                    videoView.skipPositionWhenPlay(resumePositionMs);
                    resumePositionMs = 0;
                }
            }
            // Without parsed headers, one default entry is built whose value is a fixed prefix
            // followed by the user agent.
            if (httpHeaders == null || httpHeaders.size() <= 0) {
                httpHeaders = new HashMap<>();
                String referer = $(478, 479, 5938) + CommonUtils.getUserAgent();
                httpHeaders.put($(479, 489, 8154), referer);
            }
            videoView.setUrl(url.trim(), httpHeaders);
            videoView.start();
            waitSeconds = 0;
            // Starts the 15-second watchdog; onPlayStarted cancels it when the stream actually
            // begins.
            uiHandler.post(progressRunnable);
        }
    }

    @Override
    public void onRedirect(String userAgent, String parsedUrl) {
        if (!isFinishing()) {
            this.parsedUrl = parsedUrl;
            this.userAgent = userAgent;
            videoParser = new VideoParser(this, this);
            videoParser.parse(this.parsedUrl, this.userAgent, playUrlParams);
        }
    }

    public final void switchPlayMode() {
        // Modes 0 and 5 choose by the stored player type: 0 gives 2, 1 gives 3, and 2 or 3 give 1,
        // while any other stored value leaves playMode unchanged. Otherwise the modes cycle 1 to 2
        // to 3 to 1, and 4 goes to 1. The same playUrl is then started again through message 1001.
        int savedPlayerType = Hawk.get($(489, 498, 11783), 0).intValue();
        switch (playMode) {
            case 0:
                if (savedPlayerType == 0) {
                    playMode = 2;
                } else if (savedPlayerType == 1) {
                    playMode = 3;
                } else if (savedPlayerType == 2 || savedPlayerType == 3) {
                    playMode = 1;
                }
                break;
            case 1:
                playMode = 2;
                break;
            case 2:
                playMode = 3;
                break;
            case 3:
            case 4:
                playMode = 1;
                break;
            case 5:
                skipAdOnStart = false;
                if (savedPlayerType == 0) {
                    playMode = 2;
                } else if (savedPlayerType == 1) {
                    playMode = 3;
                } else if (savedPlayerType == 2 || savedPlayerType == 3) {
                    playMode = 1;
                }
                break;
        }
        uiHandler.sendEmptyMessage(1001);
    }

    public final void playNextEpisode() {
        // A stored flag equal to 1 sends a play report before switching.
        if (Hawk.get($(498, 511, 3628), 0).intValue() == 1) {
            reportPlayStatus();
        }
        uiHandler.removeCallbacks(progressRunnable);
        waitSeconds = 0;
        // Marks the ad as done so the next stream goes straight to content.
        adDone = true;
        try {
            String lastEpisodeTip = $(511, 533, 6477);
            // Tries the next source list for the same episode index, wrapping around: with three
            // lists and albumSourceType 2 the next is 0. Once every list has been tried, a tip is
            // shown and saveHistory(false) saves and closes the activity.
            if (sourcesTried < videoLists.size()) {
                releaseVideo();
                if (videoLists.size() > albumSourceType + 1) {
                    albumSourceType = albumSourceType + 1;
                    vodUrls = videoLists.get(albumSourceType).getList();
                } else {
                    albumSourceType = 0;
                    vodUrls = videoLists.get(0).getList();
                }
                showName = videoLists.get(albumSourceType).getShow();
                sourceName = videoLists.get(albumSourceType).getFrom();
                if (Hawk.get($(533, 543, 8063), 0).intValue() == 1) {
                    CommonUtils.showToast(context, $(543, 551, 7851) + videoLists.get(albumSourceType).getShow() + $(551, 552, 6616), R.drawable.toast_err);
                }
                // The new list is rebuilt into VideoInfo entries; if it is shorter than playIndex
                // + 1 the tip is shown and the activity closes, and a null or empty list does
                // nothing further.
                if (vodUrls != null && vodUrls.size() > 0) {
                    episodes = new ArrayList<>();
                    for (int i = 0; i < vodUrls.size(); i++) {
                        VideoInfo video = new VideoInfo();
                        video.title = vodUrls.get(i).getTitle();
                        video.url = vodUrls.get(i).getUrl();
                        episodes.add(video);
                    }
                    if (episodes != null && episodes.size() > 0) {
                        if (vodUrls.size() <= playIndex) {
                            CommonUtils.showToast(context, lastEpisodeTip, R.drawable.toast_shut);
                            finish();
                            return;
                        }
                        // Counted before playback so a failure on this source moves on to yet
                        // another one.
                        sourcesTried++;
                        playAtIndex(playIndex);
                    } else {
                        CommonUtils.showToast(context, lastEpisodeTip, R.drawable.toast_shut);
                        finish();
                    }
                }
            } else {
                CommonUtils.showToast(context, lastEpisodeTip, R.drawable.toast_shut);
                saveHistory(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onParseFailed() {
        // A parse failure only shows the error toast; no other source is tried from here.
        if (!isFinishing()) {
            playUrl = "";
            uiHandler.sendEmptyMessage(1000);
        }
    }

    public void startAdCountdown() {
        adSkippable = false;
        adCountdown.setInterval(1000L);
        String delayKey = $(552, 563, 11737);
        // The stored delay is in seconds and is converted to milliseconds; a stored 0 gives a
        // zero-length countdown.
        adCountdown.setMillisInFuture(Hawk.get(delayKey, 0L).longValue() != 0L ? Hawk.get(delayKey, 0L).longValue() * 1000L : 0L);
        adCountdown.start();
    }

    /**
     * Writes the album row with settings and position; with keepPlaying false it also stops the
     * stream and closes the activity.
     */
    public final void saveHistory(boolean keepPlaying) {
        Album album = new Album();
        album.setAlbumId(albumId);
        album.setAlbumSourceType(albumSourceType);
        album.setCollectionTime(collectionTime);
        album.setPlayIndex(playIndex);
        album.setAlbumPic(albumPic);
        album.setAlbumType(albumType);
        album.setAlbumTitle(albumTitle);
        album.setAlbumState(albumState);
        album.setNextLink(nextLink);
        album.setAlbumSpeed(albumSpeed);
        album.setAlbumjumpend(jumpEnd);
        album.setAlbumjumpstart(jumpStart);
        album.setAlbumjumpendpos(jumpEndPos);
        album.setAlbumjumpstartpos(jumpStartPos);
        // The live position is taken only while content plays, so an ad's position is never saved;
        // otherwise the last known collectionTime is kept.
        if (contentPlaying && videoView.isPlaying()) {
            int currentMs = (int) videoView.getCurrentPosition();
            collectionTime = currentMs;
            album.setCollectionTime(currentMs);
        } else {
            album.setCollectionTime(collectionTime);
        }
        album.setTypeId(2);
        albumRepository.save(album);
        if (!keepPlaying) {
            releaseVideo();
            finish();
        }
    }

    public void bindListeners() {
        // A tap during a skippable ad triggers the view's completion handling, which ends the ad.
        tvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adSkippable) {
                    videoView.onCompletion();
                }
            }
        });
        videoController.setListener(new VideoController.ControllerListener() {
            // Time of the latest next or previous request, compared with lastBackPressTime for the
            // two-press check.
            private long lastEventTime = 0L;

            @Override
            public void onReplay(int position) {
                // Replays the same episode from the given position with no ad, and fromHistory
                // makes onParsed use mode 0.
                resumePositionMs = position;
                adDone = true;
                fromHistory = true;
                playEpisode(playIndex);
            }

            @Override
            public void onPlayStarted() {
                // For content the watchdog and retry counters are reset and the album's speed and
                // skip settings are applied; during the ad neutral values are applied instead.
                if (adDone || contentPlaying) {
                    uiHandler.removeCallbacks(progressRunnable);
                    sourcesTried = 1;
                    waitSeconds = 0;
                    skipCount = 0;
                    videoController.applyPlaySettings(albumSpeed, jumpStartPos, jumpStart, jumpEndPos, jumpEnd);
                } else {
                    videoController.applyPlaySettings(2, 0, 0, 0, 0);
                }
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onNext() {
                lastEventTime = System.currentTimeMillis();
                if (lastEventTime - lastBackPressTime > 2000) {
                    uiHandler.sendEmptyMessage(1004);
                } else {
                    if (episodes.size() > playIndex + 1) {
                        contentPlaying = false;
                        playIndex++;
                        playAtIndex(playIndex);
                        return;
                    }
                    uiHandler.sendEmptyMessage(1007);
                }
                lastBackPressTime = lastEventTime;
            }

            @Override
            public void onPlayCompleted() {
                // Content finishing moves to the next episode, or on the last one shows a tip and
                // saves and closes. An ad finishing starts the content.
                if (adDone || contentPlaying) {
                    if (episodes.size() > playIndex + 1) {
                        contentPlaying = false;
                        playIndex++;
                        playAtIndex(playIndex);
                    } else {
                        uiHandler.sendEmptyMessage(1008);
                        saveHistory(false);
                    }
                } else {
                    adDone = true;
                    adSkippable = false;
                    hideTip();
                    uiHandler.sendEmptyMessage(1001);
                    uiHandler.sendEmptyMessage(1003);
                }
            }

            @Override
            public void onSaveHistory() {
                saveHistory(true);
            }

            @Override
            public void onEpisodeSelected(int clickIndex) {
                playIndex = clickIndex;
                if (episodes.size() > playIndex) {
                    contentPlaying = false;
                    playAtIndex(playIndex);
                } else {
                    uiHandler.sendEmptyMessage(1008);
                    saveHistory(false);
                }
            }

            @Override
            public void onPlayError() {
                // Content errors first switch play mode up to twice, then try the next source
                // after one second; an ad error skips straight to the content.
                if (adDone || contentPlaying) {
                    if (skipCount >= 2) {
                        uiHandler.sendEmptyMessageDelayed(1002, 1000);
                    } else {
                        skipCount++;
                        switchPlayMode();
                    }
                } else {
                    adDone = true;
                    adSkippable = false;
                    hideTip();
                    uiHandler.sendEmptyMessage(1001);
                    uiHandler.sendEmptyMessage(1003);
                }
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onSettingsChanged(int speed, int loopStart, int userStart, int loopEnd, int userEnd) {
                albumSpeed = speed;
                jumpStartPos = loopStart;
                jumpStart = userStart;
                jumpEndPos = loopEnd;
                jumpEnd = userEnd;
            }

            @Override
            public void onResumed() {
            }

            @Override
            public void onPrevious() {
                lastEventTime = System.currentTimeMillis();
                if (lastEventTime - lastBackPressTime > 2000) {
                    uiHandler.sendEmptyMessage(1005);
                    lastBackPressTime = lastEventTime;
                } else if (playIndex <= 0) {
                    uiHandler.sendEmptyMessage(1006);
                } else {
                    contentPlaying = false;
                    playIndex--;
                    playAtIndex(playIndex);
                }
            }

        });
    }

    public final void releaseVideo() {
        // Guards callers that run before initViews has found the view.
        if (videoView != null) {
            videoView.release();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the ad is playing only the back key is handled
        if (!adSkippable && !contentPlaying) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                releaseVideo();
                finish();
                return true;
            }
            return false;
        }
        // Once the ad can be skipped, any key event ends it and is consumed.
        if (adSkippable) {
            skipAd();
            return true;
        }
        // Otherwise the controller gets the first chance at the key, then the default dispatch.
        if (event != null && videoController != null && videoController.handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public final String encodeUrl(String url) {
        // Five replacements each swap one character for a nine-character string; the pattern's
        // matches are then URL-encoded, and each match is used as a regex in replaceAll to replace
        // every copy. Finally one character is swapped for three.
        String encodedUrl = url.replaceAll($(563, 564, 7018), $(564, 573, 7083)).replaceAll($(573, 574, 7239), $(574, 583, 10724)).replaceAll($(583, 584, 3951), $(584, 593, 3911)).replaceAll($(593, 594, 606), $(594, 603, 3058)).replaceAll($(603, 604, 5030), $(604, 613, 5968));
        try {
            Pattern pattern = Pattern.compile($(613, 628, 3591));
            Matcher matcher = pattern.matcher(encodedUrl);
            while (matcher.find()) {
                String group = matcher.group();
                String encoded = URLEncoder.encode(group, $(628, 633, 4410));
                encodedUrl = encodedUrl.replaceAll(group, encoded);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedUrl.replace($(633, 634, 4663), $(634, 637, 5202));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The guard check runs before the layout is set; initAll must run before initData, which
        // uses the controller and starts playback.
        super.onCreate(savedInstanceState);
        AppGuard.check(this);
        setContentView(R.layout.mv_videoplayer);
        userAgent = CommonUtils.getUserAgent();
        albumRepository = new AlbumAdapter(this);
        initAll();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing every pending message stops a queued 1001 or 1002 from starting playback after
        // destroy.
        uiHandler.removeCallbacks(progressRunnable);
        uiHandler.removeCallbacksAndMessages(null);
        waitSeconds = 0;
        videoController.release();
        // The parser exists only after playback was requested, hence the null check.
        if (videoParser != null) {
            videoParser.cancel();
        }
        waitSeconds = 0;
        releaseVideo();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each listed check ends the whole process before anything else in onPause runs.
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppGuard.check(this);
        videoController.onPagePause();
        // Stopping the watchdog keeps a pause from counting toward the 15-second source fallback.
        uiHandler.removeCallbacks(progressRunnable);
        MobclickAgent.onPageEnd($(645, 664, -2241));
        MobclickAgent.onPause(this);
        resumeAfterPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppGuard.check(this);
        videoController.onPageResume();
        MobclickAgent.onPageStart($(664, 683, -29096));
        MobclickAgent.onResume(this);
        String modeKey = $(683, 692, -26797);
        // Resumes only after a pause and when a third stored flag is 1, plus this mode condition:
        // for example, with the first flag 0, the second 1 and playMode 3, the condition holds and
        // the stream resumes.
        if (Hawk.get(modeKey, 0).intValue() == 1 || playMode == 2 || ((Hawk.get(modeKey, 0).intValue() == 0 || playMode == 1) && Hawk.get($(692, 701, -30117), 0).intValue() == 1)) {
            if (Hawk.get($(701, 712, -25088), 0).intValue() == 1) {
                if (resumeAfterPause) {
                    videoView.resume();
                    CommonUtils.showToast(context, $(712, 722, -30912), R.drawable.toast_smile);
                    resumeAfterPause = false;
                }
            }
        }
    }

    @Override
    public void onSourceInvalid(String referer) {
        if (!isFinishing()) {
            this.referer = referer;
            playUrl = "";
            uiHandler.sendEmptyMessageDelayed(1002, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // The controller handles back first; otherwise a second press within 2000 ms saves and
        // closes, and the first shows a tip.
        if (videoController.handleBack()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime < 2000) {
            saveHistory(false);
        } else {
            lastBackPressTime = now;
            CommonUtils.showToast(this, $(637, 645, -11871), R.drawable.toast_err);
        }
    }
}
