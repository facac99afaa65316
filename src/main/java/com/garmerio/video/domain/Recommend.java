/*
 * Holds one response with a string code, a message and a list of RecommendInfo entries, with plain
 * accessors. toString joins labels decoded from ENCODED with those values for logging.
 */
package com.garmerio.video.domain;

import java.io.Serializable;
import java.util.List;

public class Recommend implements Serializable {
    private static short[] ENCODED = {19882, 19869, 19867, 19863, 19861, 19861, 19869, 19862, 19868, 19928, 19875, 19867,
            19863, 19868, 19869, 19909, 29518, 29506, 29455, 29457, 29445, 29535, 16582, 16586, 16526, 16523, 16542,
            16523, 16599, 29164};

    private String code;

    private String msg;

    private List<RecommendInfo> data;

    // Decodes ENCODED[start, end) by XOR with key
    private static String decode(int start, int end, int key) {
	char[] chars = new char[end - start];
	for (int index = 0; index < end - start; index++) {
	    chars[index] = (char) (ENCODED[start + index] ^ key);
	}
	return new String(chars);
    }

    public String getCode() {
	return this.code;
    }

    public void setCode(String code) {
	this.code = code;
    }

    public String getMsg() {
	return this.msg;
    }

    public void setMsg(String msg) {
	this.msg = msg;
    }

    public List<RecommendInfo> getData() {
	return this.data;
    }

    public void setData(List<RecommendInfo> data) {
	this.data = data;
    }

    @Override
    public String toString() {
	// subList(0, min(size, 10)) limits the output. A list of 3 prints all 3, a list of 25 prints
	// the first 10, and a null list prints null. The view is only printed, and the list itself is
	// left unchanged.
	return decode(0, 16, 19960) + this.code + decode(16, 22, 29538) + this.msg + decode(22, 29, 16618)
		+ (this.data != null ? this.data.subList(0, Math.min(this.data.size(), 10)) : null) + decode(29, 30, 29105);
    }
}
