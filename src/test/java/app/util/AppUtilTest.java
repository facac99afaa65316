/*
 * Tests blank-string checks and random string helpers: null and whitespace-only strings count as
 * blank, lengthOf treats null as 0, and generated strings keep the requested length and kind of
 * character.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Random;

public class AppUtilTest {

    @Test
    public void blankChecks() {
        assertTrue(BlankChecker.isBlank(null));
        assertTrue(BlankChecker.isBlank(" \t"));
        assertFalse(BlankChecker.isBlank(" a "));
        assertEquals(0, BlankChecker.lengthOf(null));
        assertEquals(3, BlankChecker.lengthOf("abc"));
    }

    @Test
    public void randomStringsKeepCountAndKind() {
        assertTrue(RandomStrings.randomNumeric(12).matches("[0-9]{12}"));
        String letters = RandomStrings.randomString(12, true, false);
        assertEquals(12, letters.length());
        assertTrue(letters.chars().allMatch(Character::isLetter));
        // With 'x' as the only char, every pick is 'x', so the result is fixed whatever the Random
        // does.
        assertEquals("xxx", RandomStrings.randomStringFromChars(3, 0, 0, false, false, new char[]{'x'}, new Random()));
        // A count of 0 gives an empty string.
        assertEquals("", RandomStrings.randomString(0, true, true));
        // Each triple is a count, start and end, and each must raise IllegalArgumentException: a
        // negative count, start equal to end, and an end of 40.
        for (int[] bad : new int[][]{{-1, 0, 0}, {3, 5, 5}, {3, 0, 40}}) {
            try {
                RandomStrings.randomStringRange(bad[0], bad[1], bad[2], true, true);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
