/*
 * Joins two controllers behind one object. Play, pause, start, stop, seek, speed, scale type,
 * timing, video size and preparation calls go to playback. The paused query, suspend, resume,
 * reset and release go to fallback. Only the two final references are held, so each interface
 * method is passed straight to one of them.
 */
package player.control;

public class DualPlayer implements PlaybackControl, MediaPlayerControl {

    public final MediaPlayerControl playback;

    public final PlaybackControl fallback;

    public DualPlayer(MediaPlayerControl playback, PlaybackControl fallback) {
        this.playback = playback;
        this.fallback = fallback;
    }

    @Override
    public boolean isPaused() {
        return fallback.isPaused();
    }

    @Override
    public void suspend() {
        fallback.suspend();
    }

    @Override
    public boolean isPrepared() {
        return playback.isPrepared();
    }

    @Override
    public void prepare() {
        playback.prepare();
    }

    /**
     * Reset and release go to fallback, while stop() goes to playback.
     */
    @Override
    public void reset() {
        fallback.reset();
    }

    @Override
    public void release() {
        fallback.release();
    }

    @Override
    public void stop() {
        playback.stop();
    }

    @Override
    public int getBufferedPercentage() {
        return playback.getBufferedPercentage();
    }

    @Override
    public long getCurrentPosition() {
        return playback.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return playback.getDuration();
    }

    @Override
    public float getSpeed() {
        return playback.getSpeed();
    }

    @Override
    public long getTcpSpeed() {
        return playback.getTcpSpeed();
    }

    @Override
    public int[] getVideoSize() {
        return playback.getVideoSize();
    }

    @Override
    public void resume() {
        fallback.resume();
    }

    /**
     * Both the check and the action go to playback: if isPlaying() is true, pause() is called,
     * otherwise start().
     */
    public void togglePlayPause() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    @Override
    public boolean isPlaying() {
        return playback.isPlaying();
    }

    /**
     * Reads fallback's paused flag, not playback.isPlaying(). It calls resume() when paused and
     * suspend() otherwise, so this toggle and the play/pause toggle track separate state.
     */
    public void toggleResumeSuspend() {
        if (isPaused()) {
            resume();
        } else {
            suspend();
        }
    }

    @Override
    public void pause() {
        playback.pause();
    }

    @Override
    public void seekTo(long time) {
        playback.seekTo(time);
    }

    @Override
    public void setScreenScaleType(int screenScaleType) {
        playback.setScreenScaleType(screenScaleType);
    }

    @Override
    public void setSpeed(float speed) {
        playback.setSpeed(speed);
    }

    @Override
    public void start() {
        playback.start();
    }
}
