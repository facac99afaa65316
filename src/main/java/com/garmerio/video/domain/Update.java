/*
 * Carries an update response of a String code, a msg and an UpdateInfo payload. Unlike the other
 * response classes, its fields have no @SerializedName, so Gson matches the keys code, msg and
 * data by field name. Because it implements Serializable, Java serialization of an instance with
 * data set also needs the UpdateInfo value to be serializable.
 */
package com.garmerio.video.domain;

import java.io.Serializable;

public class Update implements Serializable {
    /**
     * Four slices, 0 to 13, 13 to 19, 19 to 26 and 26 to 27, use all 27 entries. The last is a
     * single character appended after data.
     */
    private static short[] encodedChars = {22927, 22954, 22974, 22971, 22958, 22975, 23034, 22913, 22969, 22965, 22974, 22975,
            23015, 18127, 18115, 18062, 18064, 18052, 18142, 16430, 16418, 16486, 16483, 16502, 16483, 16447, 20802};

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
    /**
     * Held as a String here, unlike the int and Integer codes of the topic responses.
     */
    private String code;
    private String msg;
    private UpdateInfo data;

    public String getCode() {
        return code;
    }

    public UpdateInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public void setData(UpdateInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return decodeString(0, 13, 23002) + code +
                decodeString(13, 19, 18147) + msg + decodeString(19, 26, 16386) +
                data + decodeString(26, 27, 20767);
    }
}
