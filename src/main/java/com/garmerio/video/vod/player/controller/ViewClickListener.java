package com.garmerio.video.vod.player.controller;

import android.view.View;

import net.Loader;

public class ViewClickListener implements View.OnClickListener {
    public final VodPlayerController controller;

    public ViewClickListener(VodPlayerController controller) {
        this.controller = controller;
    }

    static {
        Loader.registerNativesForClass(16);
        native_special_clinit2();
    }

    private static native void native_special_clinit2();

    @Override
    public native void onClick(View view);
}
