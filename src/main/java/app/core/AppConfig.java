/*
 * Reads the user key, device key and session token from Hawk storage once, when the class is
 * initialized, and builds endpoint path strings from them. Each path joins the user key, a shared
 * middle segment, the device key and an endpoint suffix, all recovered by decode from one
 * character table. Static initializers run in the order they are written, so every derived field
 * sees the key values present at class load. Later writes to Hawk do not change the final fields.
 */
package app.core;

import com.orhanobut.hawk.Hawk;

/**
 * 应用配置
 */
public class AppConfig {
    /**
     * Each decode call reads the half-open slice [start, end) of this table and XORs every element
     * with one key. A slice and its key must therefore be edited together, and moving entries
     * shifts every later slice.
     */
    private static short[] encodedChars = { 10396,10390,10384,10391,10377,1541,1609,1624,1611,1625,1602,1541,1603,1604,1614,1615,1618,1540,1626,1602,1626,4396,4395,4407,4400,6384,6334,6319,6326,6385,6319,6327,6319,6384,5723,5669,5670,5675,5655,5659,5648,5649,3911,3870,3847,3852,3911,3927,3849,3851,3925,3868,3857,3864,3853,3867,4920,4961,4984,4979,4920,4904,4982,4980,4906,4987,4990,4964,4963,4913,4963,4906,6029,6102,6093,6098,6091,6081,3432,3377,3368,3363,3432,3448,3366,3364,3450,3379,3361,3371,3374,3379,3379,3362,3381,3425,3379,3450,2038,1969,1974,1965,1966,1974,1963,1981,1962,2022,1970,1980,1952,1966,1974,1963,1981,1962,2020,4334,4262,4270,4271,4262,4262,4256,4270,365,310,299,306,305,10785,10860,10857,4952,4865,4888,4883,4952,4936,4886,4884,4938,4891,4894,4868,4867,4945,4877,4890,4938,11898,11811,11834,11825,11898,11882,11828,11830,11880,11833,11836,11814,11809,11891,11830,11833,11828,11814,11814,11880,11830,11834,11832,11836,11830,1083,1122,1147,1136,1083,1067,1141,1143,1065,1144,1149,1127,1120,1074,1143,1144,1141,1127,1127,1065,1148,1141,1146,1139,1121,1147,1150,1121,2151,2110,2087,2092,2151,2167,2089,2091,2165,2084,2081,2107,2108,2158,2091,2084,2089,2107,2107,2165,2087,2109,2085,2093,2081,2082,2109,1268,1197,1204,1215,1268,1252,1210,1208,1254,1207,1202,1192,1199,1277,1208,1207,1210,1192,1192,1254,1206,1204,1197,1202,1214,1156,1263,1200,11280,11337,11344,11355,11280,11264,11358,11356,11266,11347,11350,11340,11339,11289,11356,11347,11358,11340,11340,11266,11347,11338,11345,11357,11344,7080,7153,7144,7139,7080,7096,7142,7140,7098,7147,7150,7156,7155,7073,7140,7147,7142,7156,7156,7098,7146,7144,7153,7150,7138,5932,6005,5996,5991,5932,5948,5986,5984,5950,5999,5994,6000,6007,5925,5984,5999,5986,6000,6000,5950,6007,6005,6003,5999,5986,6010,6184,6257,6248,6243,6184,6200,6246,6244,6202,6251,6254,6260,6259,6177,6244,6251,6246,6260,6260,6202,6259,6257,6260,6255,6248,6256,10779,10818,10843,10832,10779,10763,10837,10839,10761,10834,10840,10845,10816,10816,10833,10822,10324,10261,10260,10255,10258,10264,10270,714,716,714,717,723,966,904,907,902,924,925,7239,7181,7194,7199,7181,7169,7173,7177,3848,3904,3906,3923,3916,3906,3905,3922,1272,1206,1191,1214,1273,1191,1215,1191,1256,1206,1191,1191,1258,3773,3814,3837,3810};


    /**
     * 用户key
     */
    public static String userKey = Hawk.get(decode(0,5,0x28e5),"");

    /**
     * userKey is declared above, so it has already been read from storage when this concatenation
     * runs.
     */
    public final static String userKeyFull = userKey + decode(5,21,0x62a);
    /**
     * 设备key
     */
    public static String deviceKey = Hawk.get(decode(21,25,0x1144),"");

    /**
     * sessionToken must stay declared above sessionTokenKey and sessionTokenAlias, which are
     * derived from it during initialization.
     */
    public static String sessionToken = Hawk.get(decode(383,388,0x2bf),"");

    /**
     * Hawk.get returns the "" default when a key is absent. In that case the path begins directly
     * with the shared segment from slice 25..34, or has nothing between that segment and the
     * suffix.
     */
    public final static String pathHome = userKey + decode(25,34,0x18df) + deviceKey + decode(34,42,0x1674);

    public final static String pathDetail = userKey + decode(25,34,0x18df) + deviceKey + decode(42,56,0xf68);

    public final static String pathList = userKey + decode(25,34,0x18df) + deviceKey + decode(56,72,0x1317);

    public final static String pathProfile = userKey + decode(25,34,0x18df) + deviceKey + decode(72,78,0x17a2);

    /**
     * Uses the same suffix slice and key as pathList, so at initialization both fields hold equal
     * strings.
     */
    public final static String pathSearch = userKey + decode(25,34,0x18df) + deviceKey + decode(56,72,0x1317);

    public final static String pathUpload = userKey + decode(25,34,0x18df) + deviceKey + decode(78,98,0xd47);

    public final static String pathLogin = userKey + decode(25,34,0x18df) + deviceKey + decode(98,117,0x7d9);

    public final static String pathRegister = userKey + decode(25,34,0x18df) + deviceKey + decode(117,125,0x10c1);

    public final static String pathFeedback = userKey + decode(25,34,0x18df) + deviceKey + decode(125,130,0x142);

    /**
     * Not final, unlike most paths, so it can be reassigned at run time. Its suffix comes from the
     * table's tail, slice 388..394.
     */
    public static String pathNotice = userKey + decode(25,34,0x18df) + deviceKey + decode(388,394,0x3e9);

    public final static String pathComment = userKey + decode(25,34,0x18df) + deviceKey + decode(130,133,0x2a0e);

    public final static String pathFavorite = userKey + decode(25,34,0x18df) + deviceKey + decode(133,150,0x1377);

    public final static String pathHistory = userKey + decode(25,34,0x18df) + deviceKey + decode(150,175,0x2e55);

    public final static String pathSubscribe = userKey + decode(25,34,0x18df) + deviceKey + decode(175,203,0x414);

    public final static String pathRank = userKey + decode(25,34,0x18df) + deviceKey + decode(203,230,0x848);

    public final static String pathCategory = userKey + decode(25,34,0x18df) + deviceKey + decode(230,258,0x4db);

    public final static String pathBanner = userKey + decode(25,34,0x18df) + deviceKey + decode(258,283,0x2c3f);

    public final static String pathPlay = userKey + decode(25,34,0x18df) + deviceKey + decode(283,308,0x1b87);

    public final static String pathDownload = userKey + decode(25,34,0x18df) + deviceKey + decode(308,334,0x1703);

    public final static String pathShare = userKey + decode(25,34,0x18df) + deviceKey + decode(334,360,0x1807);

    public final static String pathVersion = userKey + decode(25,34,0x18df) + deviceKey + decode(360,376,0x2a34);

    /**
     * Not final, like pathWallet and pathAvatar below; each is computed once here and is not
     * recomputed if the keys change.
     */
    public static String pathAccount = userKey + decode(25,34,0x18df) + deviceKey + decode(394,402,0x1c68);

    public static String pathWallet = userKey + decode(25,34,0x18df) + deviceKey + decode(402,410,0xf27);

    public final static String pathConfig = userKey + decode(25,34,0x18df) + deviceKey + decode(376,383,0x287b);

    /**
     * sessionTokenAlias below uses the same suffix slice and key, so both fields start out equal.
     */
    public static String sessionTokenKey = sessionToken + decode(410,423,0x4d7);

    public static String pathAvatar = userKey + decode(25,34,0x18df) + deviceKey + decode(423,427,0xe92);

    public static String sessionTokenAlias = sessionToken + decode(410,423,0x4d7);

    public static String emptyA = "";

    public static String emptyB = "";

    public static String emptyC = "";

    public static String emptyD = "";

    /**
     * Returns a string of end - start characters. For example, decode(0,5,k) yields 5 chars, and
     * start == end yields an empty string. An end past the table length throws
     * ArrayIndexOutOfBoundsException; during static initialization that surfaces as
     * ExceptionInInitializerError.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }


}
