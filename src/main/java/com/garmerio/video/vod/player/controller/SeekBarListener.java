package com.garmerio.video.vod.player.controller;

import android.widget.SeekBar;

import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 进度条监听器
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * The controller receives every seek bar change, start and stop routed through here.
     */
    public final VideoController controller;

    public SeekBarListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            controller.currentTimeView.setText(PlayerUtils.stringForTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controller.isSeeking = true;
        controller.stopProgress();
        controller.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.seekTo(seekBar.getProgress());
        controller.isSeeking = false;
        controller.startProgress();
        controller.startFadeOut();
    }
}
