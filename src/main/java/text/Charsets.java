/*
 * Holds six Charset constants that are resolved once, by Charset.forName, when the class
 * initializes. Each static block decodes a name from the shared table and looks it up. It then
 * passes the result through the Kotlin non-null intrinsic with a decoded message and stores it in
 * a final field. The blocks run in the order they appear.
 */
package text;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

public final class Charsets {

    /**
     * Declared before the static blocks, so it is filled before they read it. Moving it below them
     * would leave it null while they run.
     */
    private static short[] $ = {6286, 6287, 6301, 6390, 6371, 11052, 11045, 11064, 11012, 11051, 11047, 11055, 11106,
            11112, 11039, 11038, 11020, 11111, 11122, 11112, 11107, 7207, 7206, 7220, 7263, 7235, 7236, 408, 401, 396,
            432, 415, 403, 411, 470, 476, 427, 426, 440, 467, 463, 456, 476, 471, 5070, 5071, 5085, 5046, 5034, 5037,
            5081, 5086, 303, 294, 315, 263, 296, 292, 300, 353, 363, 284, 285, 271, 356, 376, 383, 267, 268, 363, 352,
            3885, 3884, 3902, 3925, 3913, 3918, 3892, 3901, 11363, 11370, 11383, 11339, 11364, 11368, 11360, 11309,
            11303, 11344, 11345, 11331, 11304, 11316, 11315, 11337, 11328, 11303, 11308, 5227, 5229, 5139, 5247, 5229,
            5245, 5239, 5239, 3058, 3067, 3046, 3034, 3061, 3065, 3057, 3004, 2998, 3009, 3015, 3001, 3029, 3015, 3031,
            3037, 3037, 2998, 3005, 4882, 4872, 4884, 4982, 4963, 4963, 4974, 4962, 4982, 4970, 4756, 4765, 4736, 4796,
            4755, 4767, 4759, 4826, 4816, 4795, 4769, 4797, 4831, 4810, 4810, 4807, 4811, 4831, 4803, 4816, 4827};

    /**
     * Created before any charset field is assigned. The class has no instance fields.
     */
    public static final Charsets INSTANCE = new Charsets();

    public static final Charset UTF_8;

    static {
        // forName throws for a name the runtime does not support, and that failure aborts class
        // initialization.
        Charset it = Charset.forName($(0, 5, 6363));
        Intrinsics.checkNotNullExpressionValue(it, $(5, 21, 11082));
        UTF_8 = it;
    }

    public static final Charset UTF_16;

    static {
        // Uses the same pattern as the block above, with its own slice of the table and its own
        // key.
        Charset it = Charset.forName($(21, 27, 7282));
        Intrinsics.checkNotNullExpressionValue(it, $(27, 44, 510));
        UTF_16 = it;
    }

    public static final Charset UTF_16BE;

    static {
        Charset it = Charset.forName($(44, 52, 5019));
        Intrinsics.checkNotNullExpressionValue(it, $(52, 71, 329));
        UTF_16BE = it;
    }

    public static final Charset UTF_16LE;

    static {
        Charset it = Charset.forName($(71, 79, 3960));
        Intrinsics.checkNotNullExpressionValue(it, $(79, 98, 11269));
        UTF_16LE = it;
    }

    public static final Charset US_ASCII;

    static {
        Charset it = Charset.forName($(98, 106, 5182));
        Intrinsics.checkNotNullExpressionValue(it, $(106, 125, 2964));
        US_ASCII = it;
    }

    public static final Charset ISO_8859_1;

    static {
        // This is the last block. After it runs, every constant field holds a non-null Charset.
        Charset it = Charset.forName($(125, 135, 4955));
        Intrinsics.checkNotNullExpressionValue(it, $(135, 156, 4850));
        ISO_8859_1 = it;
    }

    // Decodes a slice of the table by XOR with the given key.
    private static String $(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) ($[i + i3] ^ i2);
        }
        return new String(cs);
    }
}
