package com.garmerio.video.vod.player.controller;

import http.HttpResponse;

import net.Loader;

/**
 * 字符串回调处理器
 */
public class ControllerStringCallback extends callback.StringCallback {
    /**
     * This table is filled by the native static initializer and read only through $.
     */
    private static short[] encodedChars;

    public final VideoController controller;

    static {
        // Registration under index 12 precedes both response callbacks.
        Loader.registerNativesForClass(12);
        native_special_clinit1();
    }

    private static native String $(int start, int end, int key);

    public ControllerStringCallback(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit1();

    @Override
    public native void a(HttpResponse<String> response);

    @Override
    public native void b(HttpResponse<String> response);
}
