/*
 * MD5 digest of a byte array, used when requests are signed.
 */
package com.vellano.login.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名用的摘要（MD5）
 */
public final class ByteCodec {

    public static byte[] hash(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on standard Java platforms, so this unchecked wrapper
            // should not fire in practice.
            throw new RuntimeException(e);
        }
    }
}
