/*
 * Holds one topic entry bound from JSON by Gson. It has thirteen public fields, three int (id,
 * status, tjwei) and the rest String, each with a getter and setter. toString walks the fields in
 * its own order and puts a decoded text piece before each value. Each piece is the next contiguous
 * slice of encodedChars, so slice bounds and field order must stay in step.
 */
package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

public class TopicInfo {
    /**
     * Thirteen slices run end to end over all 146 entries. Their widths range from 8 to 14 because
     * each entry becomes exactly one output character.
     */
    private static short[] encodedChars = {28757, 28782, 28785, 28776, 28770, 28744, 28783, 28775, 28782, 28794, 28776, 28773,
            28732, 19225, 19221, 19279, 19265, 19291, 19284, 19288, 19280, 19208, 19218, 23082, 23078, 23140, 23151,
            23137, 23158, 23151, 23141, 23099, 23073, 30577, 30589, 30510, 30512, 30524, 30513, 30513, 30509, 30516,
            30526, 30560, 30586, 19616, 19628, 19702, 19704, 19704, 19693, 19691, 19633, 19627, 17836, 17824, 17908,
            17898, 17911, 17893, 17897, 17853, 18269, 18257, 18187, 18181, 18197, 18196, 18178, 18194, 18179, 18200,
            18195, 18196, 18252, 18262, 29443, 29455, 29529, 29510, 29515, 29514, 29504, 29510, 29515, 29458, 29448,
            29326, 29314, 29398, 29403, 29394, 29383, 29388, 29379, 29391, 29383, 29343, 29317, 20128, 20140, 20223,
            20216, 20205, 20216, 20217, 20223, 20145, 29448, 29444, 29512, 29517, 29514, 29519, 29521, 29526, 29512,
            29465, 29443, 16421, 16425, 16492, 16497, 16505, 16480, 16507, 16492, 16509, 16480, 16484, 16492, 16436,
            16430, 22910, 22898, 22824, 22822, 22833, 22845, 22844, 22822, 22839, 22844, 22822, 22895, 22901};

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decodeString(int start, int end, int key) {
        // The array is sized end minus start, so decodeString(54, 62, key) yields exactly 8
        // characters. A range reaching past 146 throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
    @SerializedName("bigpic")
    public String bigpic;
    @SerializedName("expiretime")
    public String expiretime;
    /**
     * This is a primitive int, so Gson leaves it 0 when id is absent, and a non-numeric id makes
     * parsing fail.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("linkurl")
    public String linkurl;
    @SerializedName("smallpic")
    public String smallpic;
    @SerializedName("status")
    public int status;
    @SerializedName("tjwei")
    public int tjwei;
    @SerializedName("typename")
    public String typename;
    @SerializedName("videoid")
    public String videoid;
    @SerializedName("ztcontent")
    public String ztcontent;
    @SerializedName("ztdescribe")
    public String ztdescribe;
    @SerializedName("ztname")
    public String ztname;
    @SerializedName("zttag")
    public String zttag;

    public String getBigpic() {
        return bigpic;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public int getId() {
        return id;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public int getStatus() {
        return status;
    }

    public int getTjwei() {
        return tjwei;
    }

    public String getTypename() {
        return typename;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getZtcontent() {
        return ztcontent;
    }

    public String getZtdescribe() {
        return ztdescribe;
    }

    public String getZtname() {
        return ztname;
    }

    public String getZttag() {
        return zttag;
    }

    public void setBigpic(String bigpic) {
        this.bigpic = bigpic;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setSmallpic(String smallpic) {
        this.smallpic = smallpic;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTjwei(int tjwei) {
        this.tjwei = tjwei;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setZtcontent(String ztcontent) {
        this.ztcontent = ztcontent;
    }

    public void setZtdescribe(String ztdescribe) {
        this.ztdescribe = ztdescribe;
    }

    public void setZtname(String ztname) {
        this.ztname = ztname;
    }

    public void setZttag(String zttag) {
        this.zttag = zttag;
    }

    @Override
    public String toString() {
        // id, tjwei and status are appended without a trailing quote, while every String field
        // gets one. The last piece is followed by ztcontent, a quote and a closing brace.
        return decodeString(0, 13, 28673) + id + decodeString(13, 23, 19253) + ztname + "'" +
                decodeString(23, 33, 23046) + bigpic + "'" + decodeString(33, 45, 30557) + smallpic + "'" +
                decodeString(45, 54, 19596) + zttag + "'" + decodeString(54, 62, 17792) + tjwei +
                decodeString(62, 76, 18289) + ztdescribe + "'" + decodeString(76, 87, 29487) + videoid + "'" +
                decodeString(87, 99, 29346) + typename + "'" + decodeString(99, 108, 20108) + status +
                decodeString(108, 119, 29476) + linkurl + "'" + decodeString(119, 133, 16393) + expiretime +
                "'" + decodeString(133, 146, 22866) + ztcontent + "'}";
    }
}
