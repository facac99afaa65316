package com.garmerio.video.vod.player.controller;

import app.net.model.HttpResponse;

/**
 * 字符串回调处理器
 * No request is sent with it, so both results are ignored.
 */
public class ControllerStringCallback extends app.net.callback.StringCallback {

    public final VideoController controller;

    public ControllerStringCallback(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
    }

    @Override
    public void onError(HttpResponse<String> response) {
    }
}
