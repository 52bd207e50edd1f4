/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters. md5
 * encodes the string with getBytes in the platform default charset and digests it. toHex then
 * writes two characters per byte, high nibble first.
 */
package com.vellano.stats.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * A missing algorithm becomes an unchecked RuntimeException that carries only the message.
     */
    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static String md5(String s) {
        byte[] data = s.getBytes();
        byte[] digest = getDigest("MD5").digest(data);
        char[] md5 = toHex(digest);
        return new String(md5);
    }

    private static char[] toHex(byte[] bytes) {
        final int nBytes = bytes.length;
        char[] result = new char[2 * nBytes];

        int j = 0;
        // Masking before the shift keeps a negative byte's sign bits out of the index. For
        // example, 0xA7 (-89) gives 0xA0 >>> 4 = 10, which is 'a', then 0x07, which is '7', so the
        // output is a7.
        for (int i = 0; i < nBytes; i++) {
            // Char for top 4 bits.
            result[j++] = HEX_CHARS[(0xF0 & bytes[i]) >>> 4];
            // Bottom 4
            result[j++] = HEX_CHARS[(0x0F & bytes[i])];
        }

        return result;
    }

}
