package com.garmerio.video.vod.player.controller;

import android.view.View;

import net.Loader;

/**
 * Click handler for the play button, bound to one controller.
 */
public class PlayButtonListener implements View.OnClickListener {

    public final VideoController controller;

    static {
        // Index 10 must be registered before onClick runs.
        Loader.registerNativesForClass(10);
        native_special_clinit2();
    }

    public PlayButtonListener(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit2();

    @Override
    public native void onClick(View v);
}
