/*
 * Gson model of one wallpaper, mapping the skinpath field of the reply.
 */
package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 一张壁纸：图片地址
 */
public class WallpaperInfo {
    @SerializedName("skinpath")
    public String skinpath;

    public String getSkinpath() {
        return skinpath;
    }
}
