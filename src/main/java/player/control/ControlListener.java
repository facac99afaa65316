/*
 * Lists the callbacks a listener gets about player state, buffering, locking, visibility with its
 * animation, attaching a DualPlayer, and video size.
 */
package player.control;

import android.view.animation.Animation;

public interface ControlListener {

    void onPlayerStateChanged(int position);

    void onBufferUpdated(int percentage);

    void onLockChanged(boolean isLocked);

    void onVisibilityChanged(boolean isVisible, Animation anim);

    void onPlayerAttached(DualPlayer control);

    void onVideoSizeChanged(int width, int height);

}
