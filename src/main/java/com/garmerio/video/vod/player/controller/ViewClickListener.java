/*
 * Taps on the preview's root view toggle play and pause only while it is full screen; in the small
 * preview a tap has no effect here.
 */
package com.garmerio.video.vod.player.controller;

import android.view.View;

/**
 * 点击预览播放器：全屏时暂停或继续
 */
public class ViewClickListener implements View.OnClickListener {
    public final VodPlayerController controller;

    public ViewClickListener(VodPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.isFullScreen) {
            controller.videoController.togglePlay();
        }
    }
}
