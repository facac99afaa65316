/*
 * Builds a lowercase hex digest of a string using a MessageDigest algorithm whose name is decoded
 * from decodeKeys. The signing methods hash input plus suffix and pass one of two fixed hex keys
 * and that hash to Rc4Cipher.decryptHex, returning its result.
 */
package util.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.core.Rc4Cipher;

public class HashUtil {
    public static String primaryKey = "261c0d3ca247020e4e4d23e7f2d2035415931bbf250c1fcec894d9f8345f716c52133923b79fc0b181c6f2a50fb34b63c425f721604bec";
    public static String secondaryKey = "261c0d3ca247020e5b4b3ea4b68e594715895cb3250d5dc5d6d29be3650e352d50566163b09a88b29eccef";
    private static short[] decodeKeys = {865, 872, 793, 3676, 720, 711, 730, 711, 731, 724, 723, 705, 730, 727, 732, 725};

    /**
     * Each character is decodeKeys[start + i] XOR key over the half-open range [start, end), so
     * the result has end - start characters.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (decodeKeys[start + index] ^ key);
        }
        return new String(chars);
    }

    public static String md5Hex(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(decodeString(0, 3, 812));
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on another charset.
            byte[] digest = messageDigest.digest(input.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF maps signed bytes to 0..255: -1 becomes "ff", while 10 becomes "a" and
                // gets the one-character prefix so every byte takes two characters.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    builder.append(decodeString(3, 4, 3692));
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Turns the checked exception into an unchecked one, so callers need no try block.
            throw new RuntimeException(decodeString(4, 16, 690));
        }
    }

    public static String signWithPrimaryKey(String input, String suffix) {
        // The suffix is appended before hashing; a null suffix is concatenated as the text "null".
        String hash = md5Hex(input + suffix);
        return Rc4Cipher.decryptHex(primaryKey, hash);
    }

    public static String signWithSecondaryKey(String input, String suffix) {
        String hash = md5Hex(input + suffix);
        return Rc4Cipher.decryptHex(secondaryKey, hash);
    }
}
