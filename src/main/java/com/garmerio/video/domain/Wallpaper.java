/*
 * Gson model of one page of wallpapers. code arrives as a string, and data holds the WallpaperInfo
 * entries, null when absent.
 */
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

    public String getCode() {
        return code;
    }

    public List<WallpaperInfo> getData() {
        return data;
    }
}
