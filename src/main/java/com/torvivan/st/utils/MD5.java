/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the result as lowercase hex.
 */
package com.torvivan.st.utils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * UTF-8字节的MD5，32位小写十六进制
     */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // BigInteger with signum 1 reads the digest as unsigned, and %032x restores the
            // leading zeros the number would drop, so the result always has 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is wrapped in an
            // unchecked one instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
