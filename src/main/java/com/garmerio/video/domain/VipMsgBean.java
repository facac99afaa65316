/*
 * Models a JSON payload with a list of GoodsDTO items and one PaymentDTO, both bound by Gson
 * through @SerializedName. Each goods item carries an int gid, a float gmoney, String gname and
 * gtype, an int obtain and a String state. The payment part carries three Strings: ali, qq and wx.
 * The outer class has no toString of its own. Each nested class builds its toString from
 * XOR-decoded slices of its private encodedChars array placed around its field values.
 */
package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VipMsgBean {
    @SerializedName("goods")
    private List<GoodsDTO> goods;
    @SerializedName("payment")
    private PaymentDTO payment;

    public List<GoodsDTO> getGoods() {
        return goods;
    }

    public PaymentDTO getPayment() {
        return payment;
    }

    public void setGoods(List<GoodsDTO> goods) {
        this.goods = goods;
    }

    public void setPayment(PaymentDTO payment) {
        this.payment = payment;
    }

    /**
     * Static nested, so Gson can create each list element on its own.
     */
    public static class GoodsDTO {
        /**
         * Six slices, 0 to 13, 13 to 22, 22 to 31, 31 to 40, 40 to 49 and 49 to 58, cover all 58
         * entries, each decoded with its own key in toString.
         */
        private static short[] encodedChars = {20378, 20402, 20402, 20409, 20398, 20377, 20361, 20370, 20390, 20410, 20404, 20409,
                20448, 17700, 17704, 17775, 17766, 17769, 17765, 17773, 17717, 17711, 17389, 17377, 17318, 17324, 17326,
                17327, 17316, 17336, 17404, 29088, 29100, 29163, 29176, 29173, 29180, 29161, 29105, 29099, 23027, 23039,
                22960, 22973, 22955, 22974, 22966, 22961, 23010, 23455, 23443, 23488, 23495, 23506, 23495, 23510, 23438,
                23444};

        // XOR-decodes encodedChars[start, end) with the given key
        private static String decodeString(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encodedChars[start + i] ^ key);
            }
            return new String(chars);
        }
        @SerializedName("gid")
        private int gid;
        /**
         * A float holds about seven significant digits, so amounts with more precision are rounded
         * when parsed.
         */
        @SerializedName("gmoney")
        private float gmoney;
        @SerializedName("gname")
        private String gname;
        @SerializedName("gtype")
        private String gtype;
        @SerializedName("obtain")
        private int obtain;
        @SerializedName("state")
        private String state;

        public int getGid() {
            return gid;
        }

        public float getGmoney() {
            return gmoney;
        }

        public String getGname() {
            return gname;
        }

        public String getGtype() {
            return gtype;
        }

        public int getObtain() {
            return obtain;
        }

        public String getState() {
            return state;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setGmoney(float gmoney) {
            this.gmoney = gmoney;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public void setGtype(String gtype) {
            this.gtype = gtype;
        }

        public void setObtain(int obtain) {
            this.obtain = obtain;
        }

        public void setState(String state) {
            this.state = state;
        }

        @Override
        public String toString() {
            // Order is gid, gname, gmoney, gtype, obtain, state. gmoney is rendered by
            // float-to-string concatenation, and only the String fields are followed by a quote.
            return decodeString(0, 13, 20445) + gid + decodeString(13, 22, 17672) + gname + "'" + decodeString(22, 31, 17345) + gmoney + decodeString(31, 40, 29068) + gtype +
                    "'" + decodeString(40, 49, 23007) + obtain + decodeString(49, 58, 23475) + state + "'}";
        }
    }

    /**
     * Static nested. Gson fills ali, qq and wx, and any of them stays null if its key is missing.
     */
    public static class PaymentDTO {
        /**
         * Three slices, 0 to 16, 16 to 22 and 22 to 28, cover all 28 entries.
         */
        private static short[] encodedChars =  {17606, 17655, 17647, 17659, 17651, 17656, 17634, 17618, 17602, 17625, 17645, 17655,
                17658, 17663, 17579, 17585, 21173, 21177, 21230, 21217, 21156, 21182, 29592, 29588, 29637, 29637, 29577,
                29587};

        // XOR-decodes encodedChars[start, end) with the given key
        private static String decodeString(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encodedChars[start + i] ^ key);
            }
            return new String(chars);
        }
        @SerializedName("ali")
        private String ali;
        @SerializedName("qq")
        private String qq;
        @SerializedName("wx")
        private String wx;

        public String getAli() {
            return ali;
        }

        public String getQq() {
            return qq;
        }

        public String getWx() {
            return wx;
        }

        public void setAli(String ali) {
            this.ali = ali;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        @Override
        public String toString() {
            // Prints ali, then wx, then qq, which differs from the declaration order. Each value
            // is followed by a quote, and the last by the closing brace.
            return decodeString(0, 16, 17558) + ali + "'" + decodeString(16, 22, 21145) + wx + "'" + decodeString(22, 28, 29620) + qq + "'}";
        }
    }
}
