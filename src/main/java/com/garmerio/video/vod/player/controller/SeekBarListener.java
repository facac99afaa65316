package com.garmerio.video.vod.player.controller;

import android.widget.SeekBar;

import net.Loader;

/**
 * 进度条监听器
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * The controller receives every seek bar change, start and stop routed through here.
     */
    public final VideoController controller;

    static {
        // Registration under index 9 precedes any seek bar callback.
        Loader.registerNativesForClass(9);
        native_special_clinit4();
    }

    public SeekBarListener(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit4();

    @Override
    public native void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public native void onStartTrackingTouch(SeekBar seekBar);

    @Override
    public native void onStopTrackingTouch(SeekBar seekBar);
}
