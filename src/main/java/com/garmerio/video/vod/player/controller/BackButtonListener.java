package com.garmerio.video.vod.player.controller;

import android.view.View;

/**
 * Click handler for the back button, bound to one controller.
 */
public class BackButtonListener implements View.OnClickListener {

    public final VideoController controller;

    public BackButtonListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.hostActivity.onBackPressed();
    }
}
