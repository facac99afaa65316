package text;

/**
 * Substring search from a start index, optionally ignoring case; -1 when not found.
 */
public final class StringSearch {

    public static int indexOf(String str, String other, int startIndex, boolean ignoreCase) {
        return kotlin.text.StringsKt.indexOf(str, other, startIndex, ignoreCase);
    }
}
