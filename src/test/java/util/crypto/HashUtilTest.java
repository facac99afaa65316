/*
 * Compares md5Hex with the known MD5 of abc, whose byte 01 needs zero padding.
 */
package util.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashUtilTest {

    @Test
    public void md5HexKeepsLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5Hex("abc"));
    }
}
