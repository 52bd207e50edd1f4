/*
 * Static helpers that turn hex text into bytes, gzip a byte array, and DES-encrypt or decrypt
 * bytes in CBC mode with PKCS7 padding. desEncryptString encrypts UTF-8 text with the class key,
 * while desDecrypt takes its key from the caller. In the gzip and DES methods, failures are
 * printed and become a null return rather than an exception.
 */
package com.vellano.picsns.core.codec;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加解密和压缩用工具类.
 */
public final class CodecUtil {
    /**
     * DES密钥，同时用作IV.
     */
    private static final String keyBytes = "CHANGEME";

	/**
	 * 十六进制转化为bytes.
	 * 
	 * @param hexValue
	 *            十六进制的值.
	 * @return 转化后的bytes.
	 */
	public static byte[] hexToBytes(String hexValue) {
		byte[] result = null;
		// Null or empty input returns null, not an empty array.
		if (hexValue != null && !hexValue.equals("")) {
			// 统一转大写
			hexValue = hexValue.toUpperCase();
			int length = hexValue.length() / 2;
			char[] hexChars = hexValue.toCharArray();
			result = new byte[length];
			// Two digits make one byte: "1F" gives (1 << 4) | 15 = 0x1F. With an odd length the
			// last digit is not read, because length is halved with integer division.
			for (int i = 0; i < length; i++) {
				int pos = i * 2;
				result[i] = (byte) ("0123456789ABCDEF"
						.indexOf(hexChars[pos]) << 4 | "0123456789ABCDEF"
						.indexOf(hexChars[pos + 1]));
			}
		}
		return result;
	}
	
	/**
	 * gzip压缩.
	 * @param inputData 输入数据
	 * @return 压缩后数据
	 */
	public static byte[] gzipCompress(byte[] inputData) {
		byte[] ret = null;
		if (inputData != null && inputData.length != 0) {
			ByteArrayOutputStream out = null;
			GZIPOutputStream gout = null;
			try {
				out = new ByteArrayOutputStream();
				gout = new GZIPOutputStream(out);
				gout.write(inputData);
				gout.close(); // 此处需要关闭，否则gzip流不完整
				ret = out.toByteArray();
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * DES加密.
	 * @param key 密钥
	 * @param entry 要加密的数据
	 * @return 加密后的数据
	 */
    private static byte[] desEncrypt(String key, byte[] entry) {
        byte[] ret= null;
        try {
            // The key bytes serve as both the DES key and the IV, so they must be exactly 8 bytes.
            // Fewer fail here in DESKeySpec, more fail at cipher.init on the IV length, and either
            // case ends as a null return.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
            ret = cipher.doFinal(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * DES加密字符串.
     */
    public static byte[] desEncryptString(String str){
        byte[] entries = null;
        try {
            // A null str throws NullPointerException from getBytes, because only
            // UnsupportedEncodingException is caught.
            entries = desEncrypt(keyBytes,str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entries;
    }
    /**
     * des解密.
     */
    public static byte[] desDecrypt(String key, byte[] entry) {
        byte[] ret = null;
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
            // Input whose length is not a multiple of the 8-byte block makes doFinal throw, and
            // the method returns null.
            ret = cipher.doFinal(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
