/*
 * Provides string helpers for prefix and suffix tests, region matching, and replacing chars or
 * substrings, each with an optional case-insensitive mode. Case-sensitive paths delegate to the
 * matching java.lang.String methods. Case-insensitive paths go through regionMatchesImpl,
 * CharsKt.charEquals, or Kotlin's indexOf with ignoreCase. Null arguments are rejected by Kotlin
 * intrinsic checks that carry decoded names. The $default and Default variants force ignoreCase to
 * false when their mask bit is set.
 */
package text;

import collections.ListIndexes;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public class StringsKt {

    private static short[] $ = {5137, 5209, 5189, 5188, 5214, 5139, 7649, 7593, 7605, 7604, 7598, 7651, 5493, 5437,
            5409, 5408, 5434, 5495, 7510, 7504, 7491, 7491, 7500, 7517, 226, 170, 182, 183, 173, 224, 5435, 5408, 5436,
            5425, 5414, 725, 669, 641, 640, 666, 727, 1664, 1692, 1693, 1671, 1748, 1685, 1671, 1748, 1694, 1685, 1666,
            1685, 1754, 1688, 1685, 1690, 1683, 1754, 1703, 1664, 1670, 1693, 1690, 1683, 9938, 1670, 1681, 1668, 1688,
            1685, 1687, 1681, 1756, 1691, 1688, 1680, 1719, 1692, 1685, 1670, 1752, 1748, 1690, 1681, 1667, 1719, 1692,
            1685, 1670, 1757, 2643, 2676, 2674, 2665, 2670, 2663, 2626, 2677, 2665, 2668, 2660, 2661, 2674, 2600, 2659,
            2657, 2672, 2657, 2659, 2665, 2676, 2681, 2601, 2606, 10790, 2658, 2677, 2665, 2668, 2660, 2661, 2674, 2625,
            2659, 2676, 2665, 2671, 2670, 2601, 2606, 2676, 2671, 2643, 2676, 2674, 2665, 2670, 2663, 2600, 2601, 4704,
            4648, 4660, 4661, 4655, 4706, 4184, 4187, 4179, 4193, 4182, 4187, 4162, 4178, 148, 159, 141, 172, 155, 150,
            143, 159, 5423, 5416, 5422, 5429, 5426, 5435, 5406, 5417, 5429, 5424, 5432, 5433, 5422, 5490, 5437, 5420,
            5420, 5433, 5426, 5432, 5492, 5416, 5428, 5429, 5423, 5488, 5500, 5429, 5488, 5500, 5424, 5433, 5426, 5435,
            5416, 5428, 5493, 5490, 5416, 5427, 5391, 5416, 5422, 5429, 5426, 5435, 5492, 5493, 403, 475, 455, 454, 476,
            401, 7302, 7300, 7315, 7312, 7327, 7310};

    // Decodes a slice of the table by XOR with the given key.
    private static String $(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) ($[i + i3] ^ i2);
        }
        return new String(cs);
    }

    public static final String stringFromChars(char[] chars) {
        Intrinsics.checkNotNullParameter(chars, $(0, 6, 5165));
        return new String(chars);
    }

    public static final String stringFromRange(char[] charData, int start, int end) {
        Intrinsics.checkNotNullParameter(charData, $(6, 12, 7645));
        // Bounds checking of start and end against the array length is handed to ListIndexes
        // before end - start chars are copied. For example, start 1 and end 4 give a 3-char
        // string.
        ListIndexes.Companion.checkRange(start, end, charData.length);
        return new String(charData, start, end - start);
    }

    public static final boolean endsWith(String str, String s, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(str, $(12, 18, 5449));
        Intrinsics.checkNotNullParameter(s, $(18, 24, 7461));
        if (!ignoreCase) {
            return str.endsWith(s);
        }
        // Compares the last s.length() chars, so "Hello" with "LO" starts at offset 3. If s is
        // longer than str, the offset is negative and regionMatches returns false.
        return regionMatchesImpl(str, str.length() - s.length(), s, 0, s.length(), true);
    }

    // Bit 2 of the mask selects the default ignoreCase = false.
    public static boolean endsWith$default(String str, String s, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) == 0) {
            return endsWith(str, s, ignoreCase);
        }
        return endsWith(str, s, false);
    }

    public static final boolean regionMatchesImpl(String str, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(str, $(24, 30, 222));
        Intrinsics.checkNotNullParameter(other, $(30, 35, 5460));
        if (!ignoreCase) {
            return str.regionMatches(thisOffset, other, otherOffset, length);
        }
        // Reached only when ignoreCase is true, so this overload always compares ignoring case.
        return str.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static final String replaceChar(String str, char oldChar, char newChar, boolean ignoreCase) {
        String replace;
        Intrinsics.checkNotNullParameter(str, $(35, 41, 745));
        if (!ignoreCase) {
            replace = str.replace(oldChar, newChar);
            Intrinsics.checkNotNullExpressionValue(replace, $(41, 91, 1780));
        } else {
            // Each char that charEquals matches to oldChar, ignoring case, becomes newChar, and
            // other chars are copied as they are. For example, "aAb" with 'a' replaced by 'x'
            // gives "xxb".
            StringBuilder builder = new StringBuilder(str.length());
            for (int index = 0; index < str.length(); index++) {
                char it = str.charAt(index);
                builder.append(CharsKt.charEquals(it, oldChar, ignoreCase) ? newChar : it);
            }
            String string = builder.toString();
            Intrinsics.checkNotNullExpressionValue(string, $(91, 141, 2560));
            replace = string;
        }
        return replace;
    }

    public static final String replaceString(String str, String oldValue, String newValue, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(str, $(141, 147, 4700));
        Intrinsics.checkNotNullParameter(oldValue, $(147, 155, 4151));
        Intrinsics.checkNotNullParameter(newValue, $(155, 163, 250));
        // When oldValue does not occur, the same str object is returned.
        int index = kotlin.text.StringsKt.indexOf(str, oldValue, 0, ignoreCase);
        if (index < 0) {
            return str;
        }
        int oldValueLength = oldValue.length();
        // Step of at least one so an empty oldValue still advances.
        int increment = RangesKt.coerceAtLeast(oldValueLength, 1);
        // Capacity for a single replacement. A negative value means the sum overflowed int, which
        // is reported as an OutOfMemoryError.
        int replaceLength = str.length() - oldValueLength + newValue.length();
        if (replaceLength < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder stringBuilder = new StringBuilder(replaceLength);
        int replacedIndex = 0;
        while (true) {
            // Copies the text between the previous match and this one, then the replacement. For
            // "a-b-c" with "-" replaced by "+", this appends "a+", then "b+", and the tail "c" is
            // added after the loop.
            stringBuilder.append(str, replacedIndex, index).append(newValue);
            replacedIndex = index + oldValueLength;
            // An empty oldValue also matches at str.length(). This check stops after newValue is
            // inserted there, so "ab" becomes "-a-b-".
            if (index >= str.length()) {
                break;
            }
            index = kotlin.text.StringsKt.indexOf(str, oldValue, index + increment, ignoreCase);
            // Each search starts at index + increment, which is at least 1, so a match is never
            // found at 0. Any non-positive result therefore means there are no further matches.
            if (index <= 0) {
                break;
            }
        }
        // Appends the text after the last match.
        stringBuilder = stringBuilder.append(str, replacedIndex, str.length());
        String result = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(result, $(163, 211, 5468));
        return result;
    }

    // Bit 4 of the mask selects the default ignoreCase = false.
    public static String replaceCharDefault(String str, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 4) == 0) {
            return replaceChar(str, oldChar, newChar, ignoreCase);
        }
        return replaceChar(str, oldChar, newChar, false);
    }

    // Bit 4 of the mask selects the default ignoreCase = false.
    public static String replaceStringDefault(String str, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 4) == 0) {
            return replaceString(str, oldValue, newValue, ignoreCase);
        }
        return replaceString(str, oldValue, newValue, false);
    }

    public static final boolean startsWith(String str, String s, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(str, $(211, 217, 431));
        Intrinsics.checkNotNullParameter(s, $(217, 223, 7414));
        if (!ignoreCase) {
            return str.startsWith(s);
        }
        // Compares the first s.length() chars of str with s, ignoring case. If s is longer than
        // str, the result is false.
        return regionMatchesImpl(str, 0, s, 0, s.length(), ignoreCase);
    }

    // Bit 2 of the mask selects the default ignoreCase = false.
    public static boolean startsWith$default(String str, String s, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) == 0) {
            return startsWith(str, s, ignoreCase);
        }
        return startsWith(str, s, false);
    }
}
