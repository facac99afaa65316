/*
 * Read-only record for one home recommendation slot. It has no setters or constructor arguments,
 * so each getter returns null unless something writes the private field directly. Being
 * Serializable, it can be put into an Intent or Bundle.
 */
package com.garmerio.video.domain;

import java.io.Serializable;

/**
 * 首页推荐位：标题、海报（竖图与横图）、详情地址、类型和状态
 */
public class RecommendInfo implements Serializable {

    private String tjinfo;

    private String tjpicur;

    private String tjpicslideur;

    private String tjwei;

    private String tjurl;

    private String tjtype;

    private String state;

    public String getTjinfo() {
        return tjinfo;
    }

    public String getTjpicur() {
        return tjpicur;
    }

    public String getTjpicslideur() {
        return tjpicslideur;
    }

    public String getTjwei() {
        return tjwei;
    }

    public String getTjurl() {
        return tjurl;
    }

    public String getTjtype() {
        return tjtype;
    }

    public String getState() {
        return state;
    }
}
