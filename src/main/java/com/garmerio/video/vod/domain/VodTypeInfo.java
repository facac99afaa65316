package com.garmerio.video.vod.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged video list: the items plus the page index, page size, total page count and
 * video count.
 */
public class VodTypeInfo implements Serializable {
    private static short[] encodedChars = {29164, 29141, 29150, 29166, 29123, 29130, 29151, 29171, 29140, 29148, 29141, 29121,
            29130, 29147, 29149, 29151, 29139, 29140, 29150, 29151, 29122, 29063, 19716, 19720, 19806, 19777, 19788,
            19789, 19783, 19782, 19805, 19781, 19733, 18361, 18357, 18401, 18426, 18401, 18420, 18425, 18405, 18420,
            18418, 18416, 18344, 16506, 16502, 16422, 16439, 16433, 16435, 16421, 16447, 16428, 16435, 16491, 17478,
            17482, 17422, 17419, 17438, 17419, 17495};

    // 将 encodedChars[start, end) 逐个与 key 异或后拼成字符串
    private static String decodeString(int start, int end, int key) {
        // The result length is end - start, so end must not be below start, or array creation
        // throws NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each stored short is XORed with the key, and the result is narrowed to a char that
            // keeps the low 16 bits.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    private List<VodDataInfo> data;
    private int pageindex;
    private int pagesize;
    private int totalpage;
    private int videonum;

    public List<VodDataInfo> getData() {
        return data;
    }

    public int getPageindex() {
        return pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public int getVideonum() {
        return videonum;
    }

    public void setData(List<VodDataInfo> data) {
        this.data = data;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    @Override
    public String toString() {
        // Five segments are decoded with their own keys over back-to-back ranges 0-22, 22-33,
        // 33-45, 45-56 and 56-63, which together span the whole table. Editing the table means
        // moving these bounds too. A null list prints as "null".
        return decodeString(0, 22, 0x71BA) + pageindex + decodeString(22, 33, 0x4D28) + videonum + decodeString(33, 45, 0x4795) + totalpage + decodeString(45, 56, 0x4056) + pagesize + decodeString(56, 63, 0x446A) + data + "}";
    }
}
