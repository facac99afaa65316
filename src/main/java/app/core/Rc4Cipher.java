/*
 * Implements an RC4-style stream cipher with hex helpers. initState runs the key schedule over a
 * 256-byte permutation. crypt generates the keystream from that state and XORs it with the data,
 * so the same call both encrypts and decrypts. Every crypt call builds a fresh state from the key,
 * so equal keys always produce the same keystream from its first byte.
 */
package app.core;

/**
 * Rc4加密
 */
public class Rc4Cipher {

    private static short[] encoded = { 7518,7446};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 将16进制字符串转换为字节数组
     * */
    public static byte[] hexToBytes(String hexStr) {
        // An odd-length string has its last character ignored, since the length is halved by
        // integer division.
        byte[] bytes = new byte[hexStr.length() / 2];
        byte[] source = hexStr.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte b1 = source[i * 2];
            byte b2 = source[i * 2 + 1];
            bytes[i] = combineNibbles(b1, b2);
        }
        return bytes;
    }

    /**
     * 将两个16进制字符合并为一个字节
     **/
    public static byte combineNibbles(byte highNibble, byte lowNibble) {
        // Each character is prefixed with a fixed two-char constant and parsed by Byte.decode. The
        // high value is shifted left 4 and XORed with the low value. A character that does not
        // parse as a digit throws NumberFormatException.
        return (byte) ((Byte.decode(decode(0,2,0x1d6e) + new String(new byte[] { highNibble })) << 4 ^ Byte.decode(decode(0,2,0x1d6e) + new String(new byte[] { lowNibble }))));
    }

    public static byte[] crypt(byte[] data, String skey) {
        int i = 0;
        int u = 0;
        byte[] state = initState(skey);
        byte[] result = new byte[data.length];
        int a = 0;
        int b = 0;
        int c = 0;

        // u is the state index that steps 1, 2, …, 255, 0. i accumulates state values modulo 256.
        // After each swap, the sum of the two swapped entries picks the keystream byte.
        for (a = 0; a < data.length; a++) {
            u = u + 1;
            u = u & 255;
            b = state[u];

            b = (b & 0xFF);
            i += b;
            i = i & 255;

            byte tmp = state[u];
            state[u] = state[i];
            state[i] = tmp;

            c = ((state[u] & 0xFF) + (state[i] & 0xFF));
            c = c & 255;
            result[a] = (byte) (data[a] ^ state[c]);
        }
        return result;
    }

    /**
     * 字节数组按字符转成字符串
     **/
    public static String bytesToString(byte[] b) {
        StringBuffer sb = new StringBuffer(b.length);
        for (int i = 0; i < b.length; i++) {
            // The byte-to-char cast sign-extends, so byte -1 becomes char 0xFFFF. toHex masks it
            // back with 0xFF to "ff", so the hex output still matches the raw bytes.
            sb.append((char) b[i]);
        }
        return sb.toString();
    }

    /**
     * 将16进制字符串使用给定的密码解密为字符串
     **/
    public static String decryptHex(String hex, String skey) {
        if (hex == null || skey == null) return null;
        final byte[] decrypted = crypt(hexToBytes(hex), skey);
        // Decrypted bytes are decoded with the platform default charset.
        return new String(decrypted);
    }

    /**
     * 将字符串使用给定的密码加密为字节数组
     **/
    public static byte[] encryptBytes(String str, String skey) {
        if (str == null || skey == null) {
            return null;
        }
        return crypt(str.getBytes(), skey);
    }

    /**
     * 将字符串使用给定的密码加密为16进制数
     **/
    public static String encryptHex(String str, String skey) {
        if (str == null || skey == null) {
            return null;
        }
        byte[] bytes = encryptBytes(str, skey);
        return toHex(bytesToString(bytes));
    }

    /**
     * 密钥状态变换
     **/
    public static byte[] initState(String skey) {
        byte[] state = new byte[256];
        byte[] key = skey.getBytes();
        int index1 = 0;
        int index2 = 0;
        for (int i = 0; i < 256; i++) {
            state[i] = (byte) i;
        }
        // An empty key leaves the identity permutation, so crypt still produces a keystream from
        // the unshuffled state.
        if (key == null || key.length == 0) {
            return state;
        }
        for (int i = 0; i < 256; i++) {
            // The key bytes are reused cyclically through index1, so a 3-byte key is read 0, 1, 2,
            // 0, … across all 256 swaps.
            index2 = ((key[index1] & 0xFF) + (state[i] & 0xFF) + index2) & 255;
            byte tmp = state[i];
            state[i] = state[index2];
            state[index2] = tmp;
            index1 = (index1 + 1) % key.length;
        }
        return state;
    }

    /**
     * 将字符转换为16进制
     **/
    public static String toHex(String str) {
        String hexStr = "";
        for (int i = 0; i < str.length(); i++) {
            String h = Integer.toHexString(str.charAt(i) & 0x00FF);
            hexStr = hexStr + (h.length() == 1 ? "0" + h : h);
        }
        return hexStr;
    }
}
