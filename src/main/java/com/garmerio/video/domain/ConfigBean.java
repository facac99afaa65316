/*
 * Holds one configuration response as a plain object that Gson fills by matching each JSON key in
 * a @SerializedName annotation to the field below it. Every field is public and also has a getter
 * and setter, so reading or writing either way has the same effect. The only logic is toString,
 * which builds a one-line dump by joining labels from decode with the current field values. decode
 * reads slices of the static ENCODED table, so the labels depend on that table and the start, end
 * and key triples in toString staying in step.
 */
package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Has the implicit public no-argument constructor, which Gson can use before setting the annotated
 * fields. Fields whose keys are absent from the JSON keep Java defaults: null for the strings, 0
 * for the int and long fields.
 */
public class ConfigBean {
    /**
     * Read only by decode. toString takes twenty-four back-to-back slices of it, 0-16, 16-25 and
     * so on up to 266-280, each with its own XOR key. The table holds exactly 280 entries, so the
     * slices cover all of it with no gap or overlap. Moving one boundary changes the text of two
     * neighbouring labels, and an end past 280 makes decode throw ArrayIndexOutOfBoundsException.
     */
    private static short[] ENCODED = {20095, 20051, 20050, 20058, 20053, 20059, 20094, 20057, 20061, 20050, 20039, 20063,
            20051, 20056, 20057, 19969, 23137, 23149, 23084, 23101, 23101, 23044, 23081, 23152, 23146, 29192, 29188,
            29253, 29268, 29268, 29295, 29249, 29277, 29209, 29187, 18134, 18138, 18075, 18058, 18058, 18088, 18073,
            18126, 18119, 18141, 21663, 21651, 21702, 21699, 21714, 21719, 21735, 21722, 21726, 21718, 21646, 21652,
            22697, 22693, 22771, 22764, 22753, 22752, 22762, 22756, 22753, 22737, 22764, 22760, 22752, 22712, 22690,
            30632, 30628, 30673, 30693, 30705, 30710, 30696, 30649, 30627, 22712, 22708, 22782, 22781, 22769, 22777,
            22781, 22751, 22769, 22765, 22697, 22707, 22101, 22105, 22035, 22032, 22044, 22036, 22032, 22064, 22031,
            22084, 22110, 17018, 17014, 16945, 16953, 16952, 16945, 16945, 16951, 16953, 17003, 17009, 19663, 19651,
            19603, 19586, 19610, 19594, 19598, 19588, 19678, 19652, 18987, 18983, 19063, 19046, 19070, 19059, 19071,
            19059, 19002, 18976, 23748, 23752, 23686, 23687, 23708, 23681, 23691, 23693, 23765, 23759, 17736, 17732,
            17680, 17677, 17684, 17687, 17753, 17731, 20884, 20888, 20953, 20954, 20951, 20941, 20940, 20869, 20895,
            23279, 23267, 23210, 23216, 23216, 23223, 23202, 23223, 23222, 23216, 23216, 23294, 23268, 30562, 30574,
            30503, 30525, 30523, 30511, 30579, 30569, 17498, 17494, 17436, 17439, 17427, 17422, 17439, 17464, 17411,
            17435, 17428, 17427, 17412, 17483, 17489, 30657, 30669, 30604, 30606, 30606, 30594, 30616, 30595, 30617,
            30632, 30613, 30621, 30596, 30623, 30600, 30622, 30672, 30666, 17608, 17604, 17553, 17541, 17586, 17549,
            17536, 17537, 17547, 17585, 17558, 17544, 17625, 17603, 20398, 20386, 20465, 20470, 20451, 20464, 20470,
            20459, 20463, 20453, 20415, 20389, 23741, 23729, 23792, 23780, 23781, 23806, 23779, 23796, 23798, 23724,
            23734, 29333, 29337, 29392, 29386, 29400, 29405, 29391, 29392, 29405, 29404, 29398, 29316, 29342, 23922,
            23934, 23871, 23866, 23848, 23863, 23866, 23867, 23857, 23851, 23852, 23858, 23907, 23929};
    /**
     * String fields hold whatever text the JSON carried. Gson does no checks here, so any of them
     * can be null or empty.
     */
    @SerializedName("about")
    public String about;
    /**
     * The capitalised name matches its JSON key exactly. It is reached through getUaurl and
     * setUaurl.
     */
    @SerializedName("Uaurl")
    public String Uaurl;
    @SerializedName("account_expires")
    public String accountExpires;
    @SerializedName("advideourl")
    public String advideourl;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("app_key")
    public String appKey;
    @SerializedName("app_rc4")
    public String appRc4;
    @SerializedName("autoreg")
    public String autoreg;
    /**
     * Unlike the string fields, toString prints this value with no single quote after it.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("gonggao")
    public String gonggao;
    /**
     * An int, so a missing key reads as 0, not null.
     */
    @SerializedName("isadvideo")
    public int isadvideo;
    @SerializedName("isstatuss")
    public String isstatuss;
    /**
     * Same default as isadvideo: 0 when the key is missing.
     */
    @SerializedName("isua")
    public int isua;
    @SerializedName("jiemi_iv")
    public String jiemiIv;
    @SerializedName("jiemi_key")
    public String jiemiKey;
    @SerializedName("jiexi_number")
    public String jiexiNumber;
    @SerializedName("notice")
    public String notice;
    @SerializedName("payimg")
    public String payimg;
    @SerializedName("paytxt")
    public String paytxt;
    @SerializedName("startimg")
    public String startimg;
    @SerializedName("tips")
    public String tips;
    @SerializedName("ua_video_url")
    public String uaVideoUrl;
    /**
     * Declared long, so toString prints 0 when the JSON omitted the key.
     */
    @SerializedName("upad_time")
    public long upadTime;
    /**
     * Same rule as upadTime: 0 when the key is absent.
     */
    @SerializedName("videoad_time")
    public long videoadTime;

    // Decodes ENCODED[start, end) by XOR with key
    private static String decode(int start, int end, int key) {
        // The result has exactly end - start characters, one per table entry. For decode(16, 25,
        // 23117) that is 9 characters. If start equals end the result is an empty string. If start
        // is greater than end, the negative size throws NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // The XOR runs on int values and the cast keeps the low 16 bits, so each entry maps to
            // one char. Because XOR undoes itself, the stored entry equals that char XOR the same
            // key.
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        // Nothing is cached, so every toString call repeats all twenty-four decodes.
        return new String(chars);
    }

    /**
     * This accessor and the ones below only read or write the public fields. Assigning a field
     * directly is equivalent.
     */
    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAccountExpires() {
        return accountExpires;
    }

    public void setAccountExpires(String accountExpires) {
        this.accountExpires = accountExpires;
    }

    public String getAdvideourl() {
        return advideourl;
    }

    public void setAdvideourl(String advideourl) {
        this.advideourl = advideourl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppRc4() {
        return appRc4;
    }

    public void setAppRc4(String appRc4) {
        this.appRc4 = appRc4;
    }

    public String getAutoreg() {
        return autoreg;
    }

    public void setAutoreg(String autoreg) {
        this.autoreg = autoreg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getGonggao() {
        return gonggao;
    }

    public void setGonggao(String gonggao) {
        this.gonggao = gonggao;
    }

    public int getIsadvideo() {
        return isadvideo;
    }

    public void setIsadvideo(int isadvideo) {
        this.isadvideo = isadvideo;
    }

    public String getIsstatuss() {
        return isstatuss;
    }

    public void setIsstatuss(String isstatuss) {
        this.isstatuss = isstatuss;
    }

    public int getIsua() {
        return isua;
    }

    public void setIsua(int isua) {
        this.isua = isua;
    }

    public String getJiemiIv() {
        return jiemiIv;
    }

    public void setJiemiIv(String jiemiIv) {
        this.jiemiIv = jiemiIv;
    }

    public String getJiemiKey() {
        return jiemiKey;
    }

    public void setJiemiKey(String jiemiKey) {
        this.jiemiKey = jiemiKey;
    }

    public String getJiexiNumber() {
        return jiexiNumber;
    }

    public void setJiexiNumber(String jiexiNumber) {
        this.jiexiNumber = jiexiNumber;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPayimg() {
        return payimg;
    }

    public void setPayimg(String payimg) {
        this.payimg = payimg;
    }

    public String getPaytxt() {
        return paytxt;
    }

    public void setPaytxt(String paytxt) {
        this.paytxt = paytxt;
    }

    public String getStartimg() {
        return startimg;
    }

    public void setStartimg(String startimg) {
        this.startimg = startimg;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getUaVideoUrl() {
        return uaVideoUrl;
    }

    public void setUaVideoUrl(String uaVideoUrl) {
        this.uaVideoUrl = uaVideoUrl;
    }

    public String getUaurl() {
        return Uaurl;
    }

    /**
     * The parameter name differs from the field only in letter case, so the bare assignment writes
     * the field without needing this.
     */
    public void setUaurl(String uaurl) {
        Uaurl = uaurl;
    }

    public long getUpadTime() {
        return upadTime;
    }

    public void setUpadTime(long upadTime) {
        this.upadTime = upadTime;
    }

    public long getVideoadTime() {
        return videoadTime;
    }

    public void setVideoadTime(long videoadTime) {
        this.videoadTime = videoadTime;
    }

    @Override
    public String toString() {
        // Alternates a decoded label with one field value, twenty-four times, in table order. Each
        // value except code is followed by a single quote, and the text ends with a quote and a
        // closing brace. Null string fields appear as the word null through string concatenation.
        return decode(0, 16, 20028) + code +
                decode(16, 25, 23117) + appId + "'" +
                decode(25, 35, 29220) + appKey + "'" +
                decode(35, 45, 18170) + appRc4 + "'" +
                decode(45, 57, 21683) + upadTime + "'" +
                decode(57, 72, 22661) + videoadTime + "'" +
                decode(72, 81, 30596) + Uaurl + "'" +
                decode(81, 93, 22676) + jiemiKey + "'" +
                decode(93, 104, 22137) + jiemiIv + "'" +
                decode(104, 115, 16982) + gonggao + "'" +
                decode(115, 125, 19683) + payimg + "'" +
                decode(125, 135, 18951) + paytxt + "'" +
                decode(135, 145, 23784) + notice + "'" +
                decode(145, 153, 17764) + tips + "'" +
                decode(153, 162, 20920) + about + "'" +
                decode(162, 175, 23235) + isstatuss + "'" +
                decode(175, 183, 30542) + isua + "'" +
                decode(183, 198, 17526) + jiexiNumber + "'" +
                decode(198, 216, 30701) + accountExpires + "'" +
                decode(216, 230, 17636) + uaVideoUrl + "'" +
                decode(230, 242, 20354) + startimg + "'" +
                decode(242, 253, 23697) + autoreg + "'" +
                decode(253, 266, 29369) + isadvideo + "'" +
                decode(266, 280, 23902) + advideourl + "'}";
    }
}
