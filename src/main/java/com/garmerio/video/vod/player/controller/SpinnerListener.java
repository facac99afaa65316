package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import net.Loader;

/**
 * Forwards item selection to the controller it was built with.
 */
public class SpinnerListener implements AdapterView.OnItemSelectedListener {

    public final VideoController controller;

    static {
        // Registration under index 1 runs when the class loads, before any callback.
        Loader.registerNativesForClass(1);
        native_special_clinit3();
    }

    public SpinnerListener(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit3();

    @Override
    public native void onItemSelected(AdapterView<?> parent, View view, int position, long id);

    @Override
    public native void onNothingSelected(AdapterView<?> parent);
}
