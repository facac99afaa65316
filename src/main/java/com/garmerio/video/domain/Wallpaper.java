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
    /** 服务器端总页数（与视频列表回复的总页数同名） */
    @SerializedName("totalpage")
    public int totalpage;

    public String getCode() {
        return code;
    }

    public List<WallpaperInfo> getData() {
        return data;
    }

    public int getTotalpage() {
        return totalpage;
    }
}
