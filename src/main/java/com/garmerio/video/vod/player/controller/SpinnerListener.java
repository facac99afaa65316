package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards item selection to the controller it was built with.
 */
public class SpinnerListener implements AdapterView.OnItemSelectedListener {

    public final VideoController controller;

    public SpinnerListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        controller.onSettingRowSelected(parent, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
