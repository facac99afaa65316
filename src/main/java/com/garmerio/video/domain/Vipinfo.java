/*
 * Gson model of a reply with an integer code and a message string, mapped by SerializedName and
 * read through getters.
 */
package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 积分商城回复：code 为结果码，msg 为加密后的数据或提示
 */
public class Vipinfo {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
