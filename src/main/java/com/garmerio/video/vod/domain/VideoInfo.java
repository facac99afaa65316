/*
 * Has the same two fields as VodUrl, but as public mutable fields.
 */
package com.garmerio.video.vod.domain;

/**
 * 播放列表中的一集：标题和地址
 */
public class VideoInfo {

    public String title;

    public String url;
}
