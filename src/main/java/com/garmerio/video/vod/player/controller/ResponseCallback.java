package com.garmerio.video.vod.player.controller;

import callback.StringCallback;

import http.HttpResponse;

import net.Loader;

public class ResponseCallback extends StringCallback {
    private static short[] stringTable;
    public final VodPlayerController controller;

    static {
        Loader.registerNativesForClass(18);
        native_special_clinit1();
    }

    public ResponseCallback(VodPlayerController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit1();

    private static native String $(int start, int end, int key);

    @Override
    public native void a(HttpResponse<String> response);

    @Override
    public native void b(HttpResponse<String> response);
}
