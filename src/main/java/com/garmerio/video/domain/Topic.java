/*
 * Wraps a JSON response of code, msg and a list of TopicInfo entries, bound by Gson through
 * @SerializedName. toString interleaves three XOR-decoded slices of encodedChars with code, msg
 * and data. data is rendered by List.toString, which calls each TopicInfo's own toString.
 */
package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Topic {
    /**
     * Read as slices 0 to 11 with key 16582, 11 to 18 with 17723 and 18 to 25 with 20358, which
     * together use all 25 entries.
     */
    private static short[] encodedChars = {16530, 16553, 16566, 16559, 16549, 16573, 16549, 16553, 16546, 16547, 16635, 17687,
            17691, 17750, 17736, 17756, 17670, 17692, 20394, 20390, 20450, 20455, 20466, 20455, 20411};

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private List<TopicInfo> data;
    @SerializedName("msg")
    private String msg;

    public Integer getCode() {
        return code;
    }

    public List<TopicInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(List<TopicInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return decodeString(0, 11, 16582) + code + decodeString(11, 18, 17723) + msg + "'" + decodeString(18, 25, 20358) + data + '}';
    }
}
