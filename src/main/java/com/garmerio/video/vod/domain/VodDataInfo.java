/*
 * Serializable, getter-only item used in AboutInfo's two lists. Its fields match Album's albumPic,
 * albumTitle, albumState, nextLink and albumType by name.
 */
package com.garmerio.video.vod.domain;

import java.io.Serializable;

/**
 * 列表中的一部影片：海报、片名、状态、详情链接和分类
 */
public class VodDataInfo implements Serializable {

    private String pic;

    private String title;

    private String state;

    private String nextlink;

    private String type;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }

    public String getNextlink() {
        return nextlink;
    }

    public String getType() {
        return type;
    }
}
