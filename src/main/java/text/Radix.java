package text;

import kotlin.ranges.IntRange;

public class Radix {

    private static short[] $ = {482, 497, 500, 505, 488, 432, 4039, 3984, 3974, 3988, 4039, 3977, 3976, 3987, 4039,
            3982, 3977, 4039, 3985, 3974, 3979, 3982, 3971, 4039, 3989, 3974, 3977, 3968, 3970, 4039};

    // Decodes a slice of the table by XOR with the given key.
    private static String $(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) ($[i + i3] ^ i2);
        }
        return new String(cs);
    }

    // Accepts radixes from 2 to 36 inclusive.
    public static final int checkRadix(int radix){
        // Written as radix < 37, so 36 is still accepted.
        if (!(2 <= radix && radix < 37)){
            // The message includes the rejected radix and the allowed interval from 2 to 36.
            throw new IllegalArgumentException($(0, 6, 400) + radix + $(6, 30, 4071) + new IntRange(2, 36));
        }
        return radix;
    }

}
