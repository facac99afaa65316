/*
 * Serializable pair of VodDataInfo lists reached through VideoDetailInfo.getAbout. It has getters
 * only, so both lists stay null unless deserialization fills them.
 */
package com.garmerio.video.vod.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 详情页的相关推荐：相似影片和同演员影片
 */
public class AboutInfo implements Serializable {

    private List<VodDataInfo> similary;

    private List<VodDataInfo> actor;

    public List<VodDataInfo> getSimilary() {
        return similary;
    }

    public List<VodDataInfo> getActor() {
        return actor;
    }
}
