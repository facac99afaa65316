package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.Loader;

/**
 * Forwards item selection to the controller together with the list it was given.
 */
public class ListSpinnerListener implements AdapterView.OnItemSelectedListener {
    private static short[] encodedChars;

    public final VideoController controller;
    /**
     * The list is stored as passed, so changes the caller makes to it later are seen here.
     */
    public final List list;

    static {
        // Registration under index 0 must come before either native callback can run.
        Loader.registerNativesForClass(0);
        native_special_clinit1();
    }

    private static native String $(int start, int end, int key);

    public ListSpinnerListener(VideoController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    private static native void native_special_clinit1();

    @Override
    public native void onItemSelected(AdapterView<?> parent, View view, int position, long id);

    @Override
    public native void onNothingSelected(AdapterView<?> parent);
}
