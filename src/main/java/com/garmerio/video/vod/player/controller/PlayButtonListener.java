package com.garmerio.video.vod.player.controller;

import android.view.View;

/**
 * Click handler for the play button, bound to one controller.
 */
public class PlayButtonListener implements View.OnClickListener {

    public final VideoController controller;

    public PlayButtonListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.togglePlay();
    }
}
