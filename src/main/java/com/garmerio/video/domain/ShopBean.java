/*
 * Holds one shop record bound from JSON by Gson, whose @SerializedName annotations map the keys
 * fid, fname, fnumber, state and vnumber onto String fields with plain getters and setters.
 * toString joins text pieces with the field values in a fixed order, and each value is followed by
 * a single quote. decodeString rebuilds each piece at call time from a slice of encodedChars.
 */
package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

public class ShopBean {
    /**
     * Each short is one character XORed with a per-slice key. toString reads five back-to-back
     * slices, 0 to 14, 14 to 23, 23 to 34, 34 to 45 and 45 to 54, which use all 54 entries, so the
     * array and those bounds must change together.
     */
    private static short[] encodedChars = {20665, 20610, 20613, 20634, 20648, 20623, 20619, 20612, 20625, 20620, 20611, 20622,
            20695, 20685, 24358, 24362, 24428, 24420, 24427, 24423, 24431, 24375, 24365, 28825, 28821, 28883, 28891,
            28864, 28888, 28887, 28880, 28871, 28808, 28818, 23312, 23324, 23370, 23378, 23369, 23377, 23390, 23385,
            23374, 23297, 23323, 19388, 19376, 19427, 19428, 19441, 19428, 19445, 19373, 19383};

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decodeString(int start, int end, int key) {
        // The output length is end minus start. An end below start gives a negative size and
        // throws NegativeArraySizeException, and an end past the array throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // XOR with the same key reverses the encoding, and the char cast keeps only the low 16
            // bits of the result.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }



    @SerializedName("fid")
    private String fid;
    @SerializedName("fname")
    private String fname;
    @SerializedName("fnumber")
    private String fnumber;
    @SerializedName("state")
    private String state;
    @SerializedName("vnumber")
    private String vnumber;

    public String getFid() {
        return fid;
    }

    public String getFname() {
        return fname;
    }

    public String getFnumber() {
        return fnumber;
    }

    public String getState() {
        return state;
    }

    public String getVnumber() {
        return vnumber;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setFnumber(String fnumber) {
        this.fnumber = fnumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVnumber(String vnumber) {
        this.vnumber = vnumber;
    }

    @Override
    public String toString() {
        // Fields print in the order fid, fname, fnumber, vnumber, state, not in declaration order.
        // A null field is appended as the text null.
        return decodeString(0, 14, 20714) + fid + "'" +
                decodeString(14, 23, 24330) + fname + "'" +
                decodeString(23, 34, 28853) + fnumber + "'" +
                decodeString(34, 45, 23356) + vnumber + "'" +
                decodeString(45, 54, 19344) + state + "'}";
    }
}
