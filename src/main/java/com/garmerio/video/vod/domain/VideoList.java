/*
 * One play source inside VideoDetailInfo.videolist. show and from are its two labels, and list
 * holds its episodes as VodUrl items in list order.
 */
package com.garmerio.video.vod.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 一个播放源：源名称、源标识和它的剧集
 */
public class VideoList implements Serializable {

    private String show;

    private String from;

    private List<VodUrl> list;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public List<VodUrl> getList() {
        return list;
    }

    public void setList(List<VodUrl> list) {
        this.list = list;
    }
}
