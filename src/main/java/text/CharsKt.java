/*
 * Compares two chars for equality, optionally ignoring case. It first compares their upper-case
 * forms and then the lower-case forms of those.
 */
package text;

public class CharsKt extends Radix{

    public static final boolean charEquals(char char1, char char2, boolean ignoreCase) {
        if (char1 == char2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char uppercaseChar = Character.toUpperCase(char1);
        char uppercaseChar2 = Character.toUpperCase(char2);
        // The lower-case step catches letters whose upper-case forms differ but fold to the same
        // lower-case letter.
        return uppercaseChar == uppercaseChar2 || Character.toLowerCase(uppercaseChar) == Character.toLowerCase(uppercaseChar2);
    }

}
