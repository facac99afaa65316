package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Forwards item selection to the controller together with the list it was given.
 */
public class ListSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final VideoController controller;
    /**
     * The list is stored as passed, so changes the caller makes to it later are seen here.
     */
    public final List list;

    public ListSpinnerListener(VideoController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        controller.onEpisodeRowSelected(list, parent, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
