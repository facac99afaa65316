package com.garmerio.video.vod.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 一条播放线路：显示名、来源和剧集地址
 */
public class VideoList implements Serializable {

    private String show;

    private String from;

    private List<VodUrl> list;

    public String getShow() {
        return show;
    }

    public String getFrom() {
        return from;
    }

    public List<VodUrl> getList() {
        return list;
    }
}
