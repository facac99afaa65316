// Stand-in for ijkplayer's IjkMediaPlayer (bilibili ijkplayer-java, a native FFmpeg player), written
// from this app's callers: it plays through android.media.MediaPlayer and keeps the options it is given.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/** MediaPlayer that also accepts ijkplayer's per-category options; no native library is needed. */
public class IjkMediaPlayer extends MediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Options as set, keyed by category then name; MediaPlayer has no use for them. */
    public final Map<Integer, Map<String, Object>> options = new HashMap<>();

    private float speed = 1.0f;

    /** The stand-in has no native libraries, so there is nothing to load. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /**
     * ijkplayer hands options to its native player; this stub only records them, so none affects
     * playback.
     */
    public void setOption(int category, String name, long value) {
        putOption(category, name, value);
    }

    public void setOption(int category, String name, String value) {
        putOption(category, name, value);
    }

    /** Playback speed; kept even where MediaPlayer cannot change it. */
    public void setSpeed(float speed) {
        this.speed = speed;
        try {
            setPlaybackParams(getPlaybackParams().setSpeed(speed));
        } catch (Exception e) {
            // MediaPlayer here cannot change speed
        }
    }

    public float getSpeed() {
        return speed;
    }

    private void putOption(int category, String name, Object value) {
        Map<String, Object> map = options.get(category);
        if (map == null) {
            map = new HashMap<>();
            options.put(category, map);
        }
        map.put(name, value);
    }
}
