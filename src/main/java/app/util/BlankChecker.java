package app.util;

import java.util.regex.Pattern;

/*
 *A utility class for Blank
 */
public class BlankChecker {
   private static short[] encodedChars = {11457,11501,11494,11476,11507,11486,11506,11504,11519,11508,11507,11508,11507,11514,11481,11508,11516,11518,11503,11508,11497,11508,11518,11516,11505,11472,11516,11503,11510,11502,11488,11446};
   /**
    * Compiled once when the class loads. Pattern instances can be shared between threads.
    */
   public static final Pattern pattern = Pattern.compile(decode(0,32,11421));

    /**
     * Decodes entries i2 up to but not including i3, each XORed with i4.
     */
    private static String decode(int i2, int i3, int i4) {
        char[] cArr = new char[i3 - i2];
        for (int i5 = 0; i5 < i3 - i2; i5++) {
            cArr[i5] = (char) (encodedChars[i2 + i5] ^ i4);
        }
        return new String(cArr);
    }

    /**
     * <p>Checks if a CharSequence is empty (""), null or whitespace only.</p>
     *
     * <p>Whitespace is defined by {@link Character#isWhitespace(char)}.</p>
     *
     * <pre>
     * BlankChecker.isBlank(null)      = true
     * BlankChecker.isBlank("")        = true
     * BlankChecker.isBlank(" ")       = true
     * BlankChecker.isBlank("bob")     = false
     * BlankChecker.isBlank("  bob  ") = false
     * </pre>
     *
     * @param cs  the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is null, empty or whitespace
     */
    public static boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(cs.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * get the length of str
     */
    public static int lengthOf(CharSequence chars) {
        // null counts as length 0, the same as an empty sequence.
        return chars == null ? 0 : chars.length();
    }
}
