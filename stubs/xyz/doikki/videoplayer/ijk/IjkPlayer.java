// Stand-in for DKPlayer's ijk module (xyz.doikki.android.dkplayer:player-ijk, not served): its
// IjkPlayer, written from this app's callers, over the IjkMediaPlayer stand-in.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;
import android.media.AudioManager;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

/**
 * Player over IjkMediaPlayer; subclasses set options on {@link #mediaPlayer} in setOptions(), which
 * initPlayer calls last.
 */
public class IjkPlayer extends AndroidMediaPlayer {

    protected IjkMediaPlayer mediaPlayer;

    public IjkPlayer(Context context) {
        super(context);
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    @Override
    public float getSpeed() {
        return mediaPlayer.getSpeed();
    }

    @Override
    public void initPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        setOptions();
    }
}
