package com.garmerio.video.vod.domain;

/**
 * 交给播放器的一集：标题和地址
 */
public class VideoInfo {

    public String title;

    public String url;
}
