/*
 * Mutable public fields with no checks; each starts as null.
 */
package com.garmerio.video.vod.domain;

import android.content.Context;

/**
 * 一次列表请求：上下文、请求类型和地址
 */
public class RequestVo {

    public Context context;

    public String type;

    public String requestUrl;
}
