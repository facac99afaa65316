package com.garmerio.video.vod.player.controller;

import android.view.View;

import net.Loader;

/**
 * Click handler for the back button, bound to one controller.
 */
public class BackButtonListener implements View.OnClickListener {

    public final VideoController controller;

    static {
        // Index 11 must be registered before onClick runs.
        Loader.registerNativesForClass(11);
        native_special_clinit2();
    }

    public BackButtonListener(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit2();

    @Override
    public native void onClick(View v);
}
