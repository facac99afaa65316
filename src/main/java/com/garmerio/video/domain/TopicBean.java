/*
 * Models a JSON response with an int code, a msg and a list of DataBean items, all bound by Gson
 * through @SerializedName. Each item holds picture links, a title, a description, a state and a
 * next link. The outer class and DataBean each keep their own encodedChars array and decodeString
 * copy. Each toString builds its text from consecutive XOR-decoded slices of its own array placed
 * around the field values, and the outer one prints data through List.toString, which calls
 * DataBean.toString per item.
 */
package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicBean {
    /**
     * Read as slices 0 to 15, 15 to 22 and 22 to 29 with keys 21300, 24106 and 22052, using all 29
     * entries.
     */
    private static short[] encodedChars = {21344, 21339, 21316, 21341, 21335, 21366, 21329, 21333, 21338, 21327, 21335, 21339,
            21328, 21329, 21257, 24070, 24074, 24135, 24153, 24141, 24087, 24077, 22024, 22020, 22080, 22085, 22096,
            22085, 22041};

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public List<DataBean> data;
    @SerializedName("msg")
    public String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The order is code, msg, data, and only msg is followed by a quote. The closing brace is
        // a char literal appended to the string.
        return decodeString(0, 15, 21300) + code + decodeString(15, 22, 24106) + msg + "'" + decodeString(22, 29, 22052) + data + '}';
    }

    /**
     * Static nested, so Gson can create one for each element of data without an enclosing
     * TopicBean instance.
     */
    public static class DataBean {
        /**
         * Six slices, 0 to 16, 16 to 23, 23 to 32, 32 to 44, 44 to 54 and 54 to 66, cover all 66
         * entries, each with its own key in toString.
         */
        private static short[] encodedChars = {28789, 28752, 28741, 28752, 28787, 28756, 28752, 28767, 28746, 28741, 28760, 28741,
                28765, 28756, 28684, 28694, 24111, 24099, 24179, 24170, 24160, 24126, 24100, 29581, 29569, 29650, 29653,
                29632, 29653, 29636, 29596, 29574, 23448, 23444, 23504, 23505, 23495, 23511, 23494, 23517, 23510, 23505,
                23433, 23443, 29864, 29860, 29926, 29933, 29923, 29940, 29933, 29927, 29881, 29859, 19462, 19466, 19524,
                19535, 19538, 19550, 19526, 19523, 19524, 19521, 19479, 19469};

        // XOR-decodes encodedChars[start, end) with the given key
        private static String decodeString(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encodedChars[start + i] ^ key);
            }
            return new String(chars);
        }
        @SerializedName("bigpic")
        public String bigpic;
        @SerializedName("describe")
        public String describe;
        @SerializedName("nextlink")
        public String nextlink;
        @SerializedName("pic")
        public String pic;
        @SerializedName("state")
        public String state;
        @SerializedName("title")
        public String title;

        public String getBigpic() {
            return bigpic;
        }

        public String getDescribe() {
            return describe;
        }

        public String getNextlink() {
            return nextlink;
        }

        public String getPic() {
            return pic;
        }

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public void setBigpic(String bigpic) {
            this.bigpic = bigpic;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setNextlink(String nextlink) {
            this.nextlink = nextlink;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Prints title, pic, state, describe, bigpic, nextlink, an order that differs from the
            // declarations. Every value is followed by a quote, and the last one by a quote and
            // closing brace.
            return decodeString(0, 16, 28721) + title + "'" + decodeString(16, 23, 24067) + pic + "'" + decodeString(23, 32, 29601) + state + "'" +
                    decodeString(32, 44, 23476) + describe + "'" + decodeString(44, 54, 29828) + bigpic + "'" + decodeString(54, 66, 19498) + nextlink + "'}";
        }
    }
}
