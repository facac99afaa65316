/*
 * Extends the IjkPlayer wrapper to tune the native media player through setOption calls grouped by
 * option category. setDataSource checks the path for certain substrings and sets stream-specific
 * options before passing the path and headers on to the base class. setOptions first runs the base
 * class's options, then a player-type group, then one of two larger groups chosen by the
 * lowLatency flag. The playerType and lowLatency fields, set at construction, decide which groups
 * apply. Every option name and most string values are read from the encoded array by slice and
 * key.
 */
package app.player;

import android.content.Context;
import android.os.Environment;

import java.util.Map;

import app.core.CommonUtils;

import xyz.doikki.videoplayer.ijk.IjkPlayer;

public class IjkPlayerImpl extends IjkPlayer {
    /**
     * Value 1 enables a group of eight player options in setOptions; any other value sets only the
     * first of them, to 0.
     */
    public final int playerType;
    /**
     * External storage path with a decoded suffix appended, assigned in the constructor.
     */
    public String basePath;
    /**
     * Public and mutable; setOptions reads it each time it runs, so a change takes effect on the
     * next call.
     */
    public boolean lowLatency;
    /**
     * Each call site reads a slice with its own key; the same slice and key are reused wherever
     * one option is set in several places.
     */
    private static short[] encoded = {5803, 5869, 5870, 5871, 5876, 5864, 5861, 5885, 5857, 5878, 5803, 5863, 5861, 5863,
            5868, 5857, 5803, 4347, 4349, 4346, 4345, 54, 39, 51, 2615, 2609, 2613, 1014, 949, 1003, 941, 992, 2276,
            2302, 2208, 2272, 2284, 2275, 2276, 2283, 2280, 2302, 2297, 928, 940, 931, 932, 939, 936, 958, 953, 914,
            958, 953, 959, 932, 931, 938, 5975, 5968, 5976, 5980, 5963, 5976, 4071, 4065, 4070, 4069, 4042, 4065, 4071,
            4084, 4091, 4070, 4069, 4090, 4071, 4065, 5539, 5556, 5543, 2850, 2852, 2851, 2848, 2831, 2870, 2876, 2865,
            2871, 2851, 2411, 2409, 2430, 2429, 2430, 2409, 2372, 2415, 2424, 2411, 334, 332, 337, 348, 347, 333, 343,
            324, 347, 9221, 9226, 9221, 9224, 9245, 9246, 9217, 9216, 9233, 9238, 9221, 9232, 9229, 9227, 9226, 9369,
            9361, 9360, 9373, 9365, 9367, 9371, 9360, 9361, 9367, 7168, 7176, 7177, 7172, 7180, 7182, 7170, 7177, 7176,
            7182, 7218, 7180, 7169, 7169, 7218, 7195, 7172, 7177, 7176, 7170, 7198, 3027, 3035, 3034, 3031, 3039, 3037,
            3025, 3034, 3035, 3037, 2963, 3039, 3016, 3037, 2847, 2839, 2838, 2843, 2835, 2833, 2845, 2838, 2839, 2833,
            2911, 2842, 2839, 2820, 2833, 649, 641, 640, 653, 645, 647, 651, 640, 641, 647, 713, 649, 660, 641, 643,
            726, 1173, 1181, 1180, 1169, 1177, 1179, 1175, 1180, 1181, 1179, 1237, 1173, 1160, 1181, 1183, 1228, 9732,
            9740, 9741, 9728, 9736, 9738, 9734, 9741, 9740, 9738, 9796, 9736, 9756, 9757, 9734, 9796, 9755, 9734, 9757,
            9736, 9757, 9740, 2979, 2987, 2986, 2983, 2991, 2989, 2977, 2986, 2987, 2989, 3043, 2982, 2991, 2976, 2986,
            2978, 2987, 3043, 3004, 2987, 3005, 2977, 2978, 3003, 3002, 2983, 2977, 2976, 3043, 2989, 2982, 2991, 2976,
            2985, 2987, 5883, 5858, 5873, 5862, 5880, 5877, 5869, 5817, 5874, 5883, 5862, 5881, 5877, 5856, 6117, 6129,
            6114, 6126, 6118, 6119, 6129, 6124, 6131, 3777, 3786, 3781, 3782, 3784, 3777, 3721, 3781, 3783, 3783, 3793,
            3798, 3781, 3792, 3777, 3721, 3799, 3777, 3777, 3791, 2743, 2736, 2722, 2725, 2722, 2740, 2740, 2746, 1649,
            1649, 1659, 1654, 1648, 1636, 994, 1018, 1016, 993, 974, 1021, 1022, 1022, 993, 974, 1015, 1016, 1021, 997,
            1012, 995, 5883, 5868, 5866, 5862, 5863, 5863, 5868, 5866, 5885, 8653, 8657, 8657, 8661, 8584, 8641, 8640,
            8657, 8640, 8646, 8657, 8584, 8663, 8644, 8651, 8642, 8640, 8584, 8662, 8656, 8661, 8661, 8650, 8663, 8657,
            4218, 4216, 4197, 4200, 4217, 4195, 4208, 4207, 7984, 7988, 7997, 7986, 2167, 2168, 2167, 2170, 2159, 2156,
            2163, 2171, 2167, 2158, 2162, 2147, 2148, 2167, 2146, 2175, 2169, 2168, 2243, 2258, 2256, 2264, 2262, 2247,
            2206, 2257, 2246, 2261, 2261, 2262, 2241, 2266, 2269, 2260, 1741, 1735, 1758, 1752, 1731, 1780, 1755, 1738,
            1736, 1728, 1742, 1759, 1752, 5226, 5229, 5221, 5217, 5238, 5221, 5923, 5925, 5939, 5924, 5897, 5943, 5937,
            5939, 5944, 5922, 1341, 1340, 1333, 1336, 1312, 1396, 1334, 1321, 1325, 1328, 1332, 1328, 1315, 1336, 1325,
            1328, 1334, 1335, 1001, 1003, 1001, 994, 1007, 935, 1000, 1023, 1004, 1004, 1007, 1016, 935, 1006, 1023,
            1016, 1003, 1022, 995, 997, 996, 7624, 7629, 7634, 7617, 7561, 7639, 7632, 7638, 7617, 7621, 7625, 7629,
            7626, 7619, 3183, 3177, 3182, 3181, 3138, 3177, 3183, 3196, 3187, 3182, 3181, 3186, 3183, 3177, 468, 451,
            464, 5406, 5378, 5378, 5382, 5467, 5394, 5395, 5378, 5395, 5397, 5378, 5467, 5380, 5399, 5400, 5393, 5395,
            5379, 5382, 5382, 5401, 5380, 5378, 8130, 8136, 8149, 8185, 8133, 8135, 8133, 8142, 8131, 8185, 8133, 8138,
            8131, 8135, 8148, 1915, 1905, 1900, 1856, 1916, 1918, 1916, 1911, 1914, 1856, 1899, 1910, 1906, 1914, 1904,
            1898, 1899, 461, 449, 472, 397, 450, 469, 454, 454, 453, 466, 397, 467, 457, 474, 453, 9123, 9134, 9134,
            9133, 9141, 9127, 9126, 9117, 9127, 9146, 9142, 9127, 9132, 9137, 9131, 9133, 9132, 9137, 8218, 8215, 8215,
            793, 774, 787, 792, 773, 794, 787, 773, 2075, 2055, 2077, 2054, 2060, 2076, 2055, 2077, 2059, 2048, 8233,
            8235, 8246, 8237, 8246, 8250, 8246, 8245, 8198, 8238, 8241, 8240, 8237, 8252, 8245, 8240, 8234, 8237, 688,
            674, 680, 703, 690, 765, 690, 688, 690, 697, 692, 765, 690, 675, 680, 673, 677, 702, 765, 695, 696, 701,
            692, 765, 697, 677, 677, 673, 765, 697, 677, 677, 673, 674, 765, 696, 699, 698, 697, 677, 677, 673, 697,
            702, 702, 698, 765, 696, 699, 698, 696, 703, 699, 692, 690, 677, 765, 696, 699, 698, 701, 696, 679, 692,
            697, 702, 702, 698, 765, 696, 699, 698, 701, 702, 703, 694, 676, 675, 701, 765, 696, 699, 698, 674, 692,
            694, 700, 692, 703, 677, 765, 696, 699, 698, 677, 690, 673, 697, 702, 702, 698, 765, 673, 696, 673, 692,
            765, 675, 677, 700, 673, 765, 675, 677, 673, 765, 677, 690, 673, 765, 677, 701, 674, 765, 676, 693, 673,
            765, 696, 699, 698, 676, 675, 701, 697, 702, 702, 698, 765, 693, 688, 677, 688};

    // Strings are stored XOR-encoded in the array above.
    private static String decode(int start, int end, int key) {
        // Reads encoded[start..end) and XORs each entry with key, so decode(0, 17, 5764) yields 17
        // characters; an end past the array or below start throws.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public IjkPlayerImpl(Context context, int playerType, boolean lowLatency) {
        super(context);
        this.basePath = Environment.getExternalStorageDirectory().getPath();
        // basePath ends with the decoded suffix; no directory is created here.
        this.basePath += decode(0, 17, 5764);
        this.playerType = playerType;
        this.lowLatency = lowLatency;
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        // Options are set before super.setDataSource so they are in place when the base class
        // receives the path; headers are passed through untouched.
        try {
            // Only the first matching branch applies. The second check runs only when none of the
            // three substrings is present. A null path throws here and is caught below.
            if (path.contains(decode(17, 21, 4233)) || path.contains(decode(21, 24, 67)) || path.contains(decode(24, 27, 2629))) {
                // Any of the three substrings selects five format-category options: a flag, two
                // string options and two numeric values of 512000 and 2000000.
                this.mediaPlayer.setOption(1, decode(58, 64, 5950), 1L);
                this.mediaPlayer.setOption(1, decode(64, 78, 3989), decode(78, 81, 5591));
                this.mediaPlayer.setOption(1, decode(81, 91, 2896), decode(91, 101, 2331));
                this.mediaPlayer.setOption(1, decode(101, 110, 318), 512000L);
                this.mediaPlayer.setOption(1, decode(110, 125, 9316), 2000000L);
            } else if (path.contains(decode(27, 32, 984))) {
                // Sets one player-category flag before the format option that carries the whole
                // path.
                this.mediaPlayer.setOption(4, decode(32, 43, 2189), 1L);
                // The whole path is passed as an option value, not just the matched part.
                this.mediaPlayer.setOption(1, decode(43, 58, 973), path);
            }
        } catch (Exception e) {
            // The exception is only printed; setup continues and the base class still gets the
            // same path.
            e.printStackTrace();
        }
        super.setDataSource(path, headers);
    }

    // Option categories: 1 = format, 2 = codec, 4 = player.
    @Override
    public void setOptions() {
        // Runs the base class's options first; the settings below are issued after them.
        super.setOptions();
        // The lines below set eight distinct player options to 1 for type 1; the else branch sets
        // only the first of them, to 0.
        if (this.playerType == 1) {
            this.mediaPlayer.setOption(4, decode(125, 135, 9460), 1L);
            this.mediaPlayer.setOption(4, decode(135, 156, 7277), 1L);
            this.mediaPlayer.setOption(4, decode(156, 170, 3006), 1L);
            this.mediaPlayer.setOption(4, decode(170, 185, 2930), 1L);
            this.mediaPlayer.setOption(4, decode(185, 201, 740), 1L);
            this.mediaPlayer.setOption(4, decode(201, 217, 1272), 1L);
            this.mediaPlayer.setOption(4, decode(217, 239, 9833), 1L);
            this.mediaPlayer.setOption(4, decode(239, 274, 3022), 1L);
        } else {
            this.mediaPlayer.setOption(4, decode(125, 135, 9460), 0L);
        }
        // The low-latency group returns early, so the group after it runs only when lowLatency is
        // false.
        if (this.lowLatency) {
            this.mediaPlayer.setOption(1, decode(381, 389, 4106), decode(389, 393, 7940));
            this.mediaPlayer.setOption(1, decode(393, 411, 2070), 2000000L);
            this.mediaPlayer.setOption(4, decode(411, 427, 2227), 0L);
            this.mediaPlayer.setOption(1, decode(427, 440, 1707), 1L);
            this.mediaPlayer.setOption(4, decode(440, 446, 5123), 1L);
            // The codec option set to 48 and the player option set to 842225234 also appear in the
            // other branch with the same values, so a change meant for both paths must be made
            // twice.
            this.mediaPlayer.setOption(2, decode(331, 347, 913), 48L);
            this.mediaPlayer.setOption(4, decode(288, 297, 6019), 1L);
            this.mediaPlayer.setOption(4, decode(274, 288, 5780), 842225234L);
            // The user agent is fetched from CommonUtils on every setOptions call rather than
            // stored.
            this.mediaPlayer.setOption(1, decode(446, 456, 5974), CommonUtils.getUserAgent());
            this.mediaPlayer.setOption(1, decode(356, 381, 8613), 0L);
            this.mediaPlayer.setOption(1, decode(456, 474, 1369), 1L);
            this.mediaPlayer.setOption(1, decode(474, 495, 906), 20000L);
            this.mediaPlayer.setOption(1, decode(495, 509, 7588), 1L);
            this.mediaPlayer.setOption(1, decode(347, 356, 5769), 1L);
            this.mediaPlayer.setOption(1, decode(509, 523, 3101), decode(523, 526, 416));
            this.mediaPlayer.setOption(1, decode(356, 381, 8613), 0L);
            this.mediaPlayer.setOption(4, decode(297, 317, 3748), 0L);
            this.mediaPlayer.setOption(1, decode(526, 549, 5494), 0L);
            // Ends the group with a format option whose name and value are both decoded; the same
            // pair is set in the other branch.
            this.mediaPlayer.setOption(1, decode(325, 331, 1559), decode(317, 325, 2769));
            return;
        }
        // Reached only when lowLatency is false; the player-type group above still applies.
        this.mediaPlayer.setOption(2, decode(331, 347, 913), 48L);
        this.mediaPlayer.setOption(1, decode(549, 564, 8102), 1L);
        // This format option takes -1, the only negative value passed in this class.
        this.mediaPlayer.setOption(1, decode(564, 581, 1823), -1L);
        this.mediaPlayer.setOption(1, decode(325, 331, 1559), decode(317, 325, 2769));
        this.mediaPlayer.setOption(1, decode(356, 381, 8613), 0L);
        this.mediaPlayer.setOption(4, decode(297, 317, 3748), 0L);
        this.mediaPlayer.setOption(4, decode(288, 297, 6019), 1L);
        this.mediaPlayer.setOption(4, decode(581, 596, 416), 15728640L);
        this.mediaPlayer.setOption(1, decode(596, 614, 9154), decode(614, 617, 8283));
        this.mediaPlayer.setOption(4, decode(617, 625, 886), 0L);
        this.mediaPlayer.setOption(4, decode(274, 288, 5780), 842225234L);
        this.mediaPlayer.setOption(1, decode(347, 356, 5769), 1L);
        this.mediaPlayer.setOption(4, decode(347, 356, 5769), 10L);
        this.mediaPlayer.setOption(4, decode(625, 635, 2152), 1L);
        // The last format option takes a decoded string of 143 characters as its value.
        this.mediaPlayer.setOption(1, decode(635, 653, 8281), decode(653, 796, 721));
    }
}
