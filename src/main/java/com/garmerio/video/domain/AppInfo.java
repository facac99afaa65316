/*
 * Mutable holder for one installed application's icon, label, package name and favourite flag, all
 * filled through setters. The no-argument constructor leaves the three references null and the
 * flag false.
 */
package com.garmerio.video.domain;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用：图标、名称、包名、是否收藏
 */
public class AppInfo {
    private Drawable appicon;
    private String appname;
    private String apppack;
    /**
     * Favourite flag, false until setLove is called.
     */
    private boolean love;

    public AppInfo() {
    }

    public Drawable getAppicon() {
        return appicon;
    }

    public void setAppicon(Drawable appicon) {
        this.appicon = appicon;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getApppack() {
        return apppack;
    }

    public void setApppack(String apppack) {
        this.apppack = apppack;
    }

    public boolean isLove() {
        return love;
    }

    public void setLove(boolean love) {
        this.love = love;
    }
}
