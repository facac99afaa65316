package com.garmerio.video.vod.player.controller;

import app.net.callback.StringCallback;

import app.net.model.HttpResponse;

/**
 * No request is sent with it, so both results are ignored.
 */
public class ResponseCallback extends StringCallback {
    public final VodPlayerController controller;

    public ResponseCallback(VodPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
    }

    /**
     * A failed request is dropped too. Nothing retries or reports it.
     */
    @Override
    public void onError(HttpResponse<String> response) {
    }
}
