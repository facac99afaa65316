package ranges;

import kotlin.ranges.RangesKt;

public final class RangeUtils {

    // The value, raised to minimum when below it.
    public static int atLeast(int value, int minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }
}
