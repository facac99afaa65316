/*
 * Declares a paused query and the suspend, resume, reset and release operations.
 */
package player.control;

public interface PlaybackControl {

    boolean isPaused();

    void suspend();

    void reset();

    void release();

    void resume();

}
