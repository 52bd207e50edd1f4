/*
 * Returns the MD5 digest of a string as hex text. getBytes uses the platform default charset, so
 * non-ASCII input hashes according to that charset.
 */
package com.vellano.picsns.util;

import com.vellano.picsns.core.apache.HexCodec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    private static MessageDigest getDigest(String algorithm) {
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException ex) {
            // A missing algorithm is rethrown unchecked, so callers see no checked exception.
            throw new RuntimeException(ex.getMessage());
        }

        return digest;
    }

    public static String md5Hex(String data) {
        byte[] bytes = data.getBytes();
        char[] hexDigest = HexCodec.encodeHex(getDigest("MD5").digest(bytes));
        return new String(hexDigest);
    }

}
