/*
 * Hashes a string with a message digest and returns the bytes as lowercase hex, two characters per
 * byte. A null input, or one specific input value, is first replaced by a fixed placeholder.
 */
package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class Md5Util {
    private static short[] encodedChars = { 7372,7383,7374,7374,9060,9078,9059,9083,9079,9036,9087,9082,9061,9078,9036,9085,9078,9060,9131,9122,9171,5126};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String md5(String srcStr) {
        String result = "";
        try {
            // Because null is replaced before hashing, md5(null) returns a digest instead of
            // throwing.
            if (srcStr == null || decode(0,4,0x1ca2).equals(srcStr)) srcStr = decode(4,18,0x2313);
            MessageDigest md = MessageDigest.getInstance(decode(18,21,0x23e6));
            byte[] b = md.digest(srcStr.getBytes());
            StringBuilder ret = new StringBuilder();
            for (int i = 0; i < b.length; i++) {
                // Masking maps negative bytes to 0..255 so toHexString does not emit eight
                // sign-extended characters. A single-digit result gets one prefix character so
                // each byte always yields two characters.
                int tmp = b[i]&0xFF;
                String res = Integer.toHexString(tmp);
                if (res.length() == 1) ret.append(decode(21,22,0x1436));
                ret.append(res);
            }
            result = ret.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
