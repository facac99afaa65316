package player.control;

/**
 * The playing half of a player: start, pause, seek, speed and the values shown by the controls.
 */
public interface MediaPlayerControl {

    boolean isPrepared();

    void prepare();

    void stop();

    int getBufferedPercentage();

    long getCurrentPosition();

    long getDuration();

    float getSpeed();

    long getTcpSpeed();

    int[] getVideoSize();

    boolean isPlaying();

    void pause();

    void seekTo(long time);

    void setScreenScaleType(int screenScaleType);

    void setSpeed(float speed);

    void start();
}
