package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 壁纸列表的一页（服务器回复）
 */
public class Wallpaper {
    @SerializedName("code")
    public String code;
    @SerializedName("data")
    public List<WallpaperInfo> data;
    /** 服务器端总页数 */
    @SerializedName("pagecount")
    public int pagecount;

    public String getCode() {
        return code;
    }

    public List<WallpaperInfo> getData() {
        return data;
    }

    public int getPagecount() {
        return pagecount;
    }
}
