/*
 * Checks that DualPlayer sends play, pause, seek and duration calls to its MediaPlayerControl half
 * and suspend, resume and release to its PlaybackControl half, by passing it two recording proxies
 * and comparing the ordered call log.
 */
package player.control;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class DualPlayerTest {

    private final List<String> calls = new ArrayList<>();
    private boolean playing;
    private boolean paused;

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, String name) {
        // Each call is logged as name.method; isPlaying and isPaused read this object's flags, so
        // they can be flipped between toggles, and getDuration answers 90.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            calls.add(name + "." + method.getName());
            switch (method.getName()) {
                case "isPlaying":
                    return playing;
                case "isPaused":
                    return paused;
                case "getDuration":
                    return 90L;
                default:
                    return null;
            }
        });
    }

    @Test
    public void routesPlayingAndSuspendingToTheirHalves() {
        DualPlayer player = new DualPlayer(recorder(MediaPlayerControl.class, "play"),
                recorder(PlaybackControl.class, "ui"));
        // With playing false the toggle must start; after the flag flips, the same call must
        // pause, and each toggle asks isPlaying first.
        player.togglePlayPause();
        playing = true;
        player.togglePlayPause();
        player.toggleResumeSuspend();
        paused = true;
        player.toggleResumeSuspend();
        player.seekTo(5);
        player.release();
        assertEquals(90L, player.getDuration());
        assertEquals("[play.isPlaying, play.start, play.isPlaying, play.pause, ui.isPaused, ui.suspend, "
                + "ui.isPaused, ui.resume, play.seekTo, ui.release, play.getDuration]", calls.toString());
    }
}
