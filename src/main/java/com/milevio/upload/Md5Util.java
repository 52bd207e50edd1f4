/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters.
 */
package com.milevio.upload;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util
{

    private static final char HEX_DIGITS[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static MessageDigest getDigest(String algorithm)
    {
        try
        {
            return MessageDigest.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException e)
        {
            // Turns the checked exception into an unchecked one, so md5 callers need no try block.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static String md5(String source)
    {
        byte[] bytes = source.getBytes();
        MessageDigest algorithm = getDigest("MD5");
        char[] digest = toHex(algorithm.digest(bytes));
        return new String(digest);
    }

    private static char[] toHex(byte[] data)
    {
        int l = data.length;
        // Two hex characters per byte, hence the doubled length.
        char[] out = new char[l << 1];
        int i = 0;
        for (int j = 0; i < l; i++)
        {
            // High nibble first: byte 0xA7 gives 'a' then '7'. Masking to an int before the
            // unsigned shift keeps negative bytes in the 0 to 15 range.
            out[j++] = HEX_DIGITS[(0xf0 & data[i]) >>> 4];
            out[j++] = HEX_DIGITS[0xf & data[i]];
        }
        return out;
    }
}
