/*
 * Pins down the string helpers by exact outputs: case-insensitive replace, prefix and suffix
 * checks, char-range extraction with bounds checks, radix validation, and appending elements with
 * an optional transform.
 */
package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StringsKtTest {

    @Test
    public void replacesMatchesIgnoringCaseOnlyWhenAsked() {
        assertEquals("aYYbYYc", StringsKt.replaceString("aXbxc", "x", "YY", true));
        // Mask bit 4 discards the passed true, so only the lowercase x in aXbxc matches and the X
        // stays.
        assertEquals("aXbYYc", StringsKt.replaceStringDefault("aXbxc", "x", "YY", true, 4, null));
        // An empty pattern matches at every boundary: before a, between a and b, after b.
        assertEquals("-a-b-", StringsKt.replaceString("ab", "", "-", false));
        String unchanged = "abc";
        assertSame(unchanged, StringsKt.replaceString(unchanged, "z", "y", true));
        assertEquals("xxb", StringsKt.replaceChar("aAb", 'a', 'x', true));
        assertTrue(StringsKt.startsWith("Hello", "hE", true));
        // Mask 2 discards ignoreCase, so Hello does not start with hE.
        assertFalse(StringsKt.startsWith$default("Hello", "hE", true, 2, null));
        assertTrue(StringsKt.endsWith("Hello", "LO", true));
        assertFalse(StringsKt.endsWith("lo", "Hello", true));
    }

    @Test
    public void charsRangesRadixAndAppend() throws Exception {
        assertEquals("bc", StringsKt.stringFromRange("abcd".toCharArray(), 1, 3));
        try {
            StringsKt.stringFromRange("abcd".toCharArray(), 2, 5);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        assertEquals(36, CharsKt.checkRadix(36));
        try {
            CharsKt.checkRadix(37);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().endsWith("2..36"));
        }
        StringBuilder sb = new StringBuilder();
        AppendableKt.appendElement(sb, 'c', null);
        AppendableKt.appendElement(sb, 7, null);
        // A null transform appends 'c' and 7 as they are; this one turns 7 into #7.
        AppendableKt.appendElement(sb, 7, n -> "#" + n);
        assertEquals("c7#7", sb.toString());
        assertNotNull(Charsets.ISO_8859_1);
    }
}
