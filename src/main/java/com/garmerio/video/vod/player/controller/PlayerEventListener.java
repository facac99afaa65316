package com.garmerio.video.vod.player.controller;

import net.Loader;

public class PlayerEventListener implements VideoController.ControllerListener {
    public final VodPlayerController controller;
    public long lastValue;

    public PlayerEventListener(VodPlayerController controller) {
        this.controller = controller;
    }

    static {
        Loader.registerNativesForClass(17);
        native_special_clinit13();
    }

    private static native void native_special_clinit13();

    @Override
    public native void b(int volume);

    @Override
    public native void c();

    @Override
    public native void d();

    @Override
    public native void e();

    @Override
    public native void f();

    @Override
    public native void h();

    @Override
    public native void i();

    @Override
    public native void j();

    @Override
    public native void k();

    @Override
    public native void a(int seekStart, int seekStartPercent, int seekEnd, int seekEndPercent, int totalDuration);

    @Override
    public native void g(int playbackSpeed);

    @Override
    public native void l();
}
