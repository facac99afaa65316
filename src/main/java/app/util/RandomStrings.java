/*
 * Generates random strings, either from a code-point range or from a given char array, optionally
 * filtered to letters and/or digits. Rejected draws are repeated until count slots are filled.
 * randomNumeric, randomString and randomStringRange all delegate to randomStringFromChars with a
 * null array and the shared static Random. Its error messages are assembled at runtime by decode
 * from slices of encodedStrings.
 */
package app.util;

import java.util.Random;

/**
 * 随机字符串  generator
 */
public class RandomStrings {
    /**
     * Source table for decode. Each message slice, such as 0–33 or 33–48, is read with its own XOR
     * key.
     */
    private static short[] encodedStrings = {1361,1389,1376,1317,1382,1389,1380,1399,1398,1317,1380,1399,1399,
            1380,1404,1317,1384,1392,1398,1393,1317,1387,1386,1393,1317,1383,1376,1317,1376,1384,1397,1393,1404,
            6523,6474,6489,6474,6470,6478,6495,6478,6489,6411,6478,6469,6479,6411,6403,3441,3448,3381,3373,3371,
            3372,3448,3386,3389,3448,3391,3370,3389,3385,3372,3389,3370,3448,3372,3376,3389,3382,3448,3440,6909,
            6900,6834,6843,6822,6900,6835,6833,6842,6833,6822,6837,6816,6845,6842,6835,6900,6832,6845,6835,6845,
            6816,6823,6900,6843,6822,6900,6835,6822,6833,6837,6816,6833,6822,6900,6816,6844,6833,6842,6900,6908,
            8174,8167,8097,8104,8117,8167,8096,8098,8105,8098,8117,8102,8115,8110,8105,8096,8167,8107,8098,8115,
            8115,8098,8117,8116,8169,2659,2666,2599,2623,2617,2622,2666,2600,2607,2666,2605,2616,2607,2603,2622,
            2607,2616,2666,2622,2594,2603,2596,2666,2617,2622,2603,2616,2622,2666,2658,5744,9591,9536,9556,9552,
            9536,9558,9553,9536,9537,9477,9559,9540,9547,9537,9546,9544,9477,9558,9553,9559,9548,9547,9538,9477,
            9545,9536,9547,9538,9553,9549,9477,2106,2163,2153,2106,2166,2175,2153,2153,2106,2158,2162,2171,2164,
            2106,2090,2100};

    public static final Random random = new Random();

    /**
     * Returns the chars from lowIdx up to but not including highIdx, each XORed with xorKey.
     */
    private static String decode(int lowIdx, int highIdx, int xorKey) {
        char[] decodedChars = new char[highIdx - lowIdx];
        int idx = 0;
        while (idx < (highIdx - lowIdx)) {
            decodedChars[idx] = (char)(encodedStrings[lowIdx + idx] ^ xorKey);
            idx++;
        }
        return new String(decodedChars);
    }

    public static String randomStringRange(int count, int start, int end, boolean letters, boolean numbers) {
        return randomStringFromChars(count, start, end, letters, numbers, null, random);
    }

    /**
     * count is measured in UTF-16 chars, so a supplementary code point uses two slots. When chars
     * is non-null, start and end are indexes into that array rather than code points.
     */
    public static String randomStringFromChars(int count, int start, int end, boolean letters, boolean numbers, char[] chars, Random random) {
        if (count == 0) {
            return "";
        }
        if (count < 0) {
            throw new IllegalArgumentException(decode(169,200,9509) + count + decode(200,216,2074));
        }
        if (chars != null && chars.length == 0) {
            throw new IllegalArgumentException(decode(0,33,1285));
        }
        String errorMessage = decode(33,48,6443);
        // With both bounds 0: chars means the whole array; letters or digits mean 32 to 122, as
        // end is exclusive; otherwise every code point below Character.MAX_CODE_POINT.
        if (start == 0 && end == 0) {
            if (chars != null) {
                end = chars.length;
            } else if (letters || numbers) {
                start = 32;
                end = 123;
            } else {
                end = Character.MAX_CODE_POINT;
            }
        } else if (end <= start) {
            throw new IllegalArgumentException(errorMessage + end + decode(138,168,2634) + start + decode(168,169,5721));
        }
        // Without an array, the range must reach past '0' (48) for digits or 'A' (65) for letters.
        // For example, numbers with end 48 throws.
        if (chars == null && ((numbers && end <= 48) || (letters && end <= 65))) {
            throw new IllegalArgumentException(errorMessage + end + decode(48,72,3416) + "48" + decode(72,113,6868) + "65" + decode(113,138,8135));
        }
        StringBuilder builder = new StringBuilder(count);
        int diff = end - start;
        // count holds the slots still free. Each rejected draw does count++ to undo the decrement
        // made by the loop test.
        while (count-- != 0) {
            // nextInt(diff) lies in [0, diff), so codePoint lies in [start, end). Example: the
            // defaults 32 and 123 give diff 91.
            int codePoint = random.nextInt(diff) + start;
            if (chars == null) {
                int type = Character.getType(codePoint);
                // unassigned, private-use and surrogate code points are drawn again
                if (type == Character.UNASSIGNED || type == Character.PRIVATE_USE || type == Character.SURROGATE) {
                    count++;
                    continue;
                }
            } else {
                codePoint = chars[codePoint];
            }
            int charCount = Character.charCount(codePoint);
            // a supplementary code point does not fit into the last remaining position
            if (count == 0 && charCount > 1) {
                count++;
                continue;
            }
            // With no filter, every draw is accepted. Example: randomNumeric(4) draws from 32–122,
            // where only 10 of the 91 values are digits, so most draws are rejected and redrawn.
            if ((letters && Character.isLetter(codePoint)) || (numbers && Character.isDigit(codePoint)) || (!letters && !numbers)) {
                builder.appendCodePoint(codePoint);
                // A surrogate pair fills two slots, so one extra is taken off count.
                if (charCount == 2) {
                    count--;
                }
            } else {
                count++;
            }
        }
        return builder.toString();
    }

    /**
     * Passing 0 and 0 selects the default bounds chosen in randomStringFromChars.
     */
    public static String randomString(int count, boolean letters, boolean numbers) {
        return randomStringRange(count, 0, 0, letters, numbers);
    }

    public static String randomNumeric(int count) {
        return randomString(count, false, true);
    }
}
