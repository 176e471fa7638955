/*
 * Streams a file through an MD5 digest in 8 KB chunks and returns the hash as lowercase hex text.
 */
package com.torvivan.st.utils.update;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 文件内容的MD5，32位小写十六进制
     */
    public static String getMD5(String filePath) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this failure is unexpected and is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        InputStream in = new FileInputStream(filePath);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            // Closed in finally, so the file is released even when a read throws the IOException
            // passed up to the caller.
            in.close();
        }
        // Signum 1 keeps the value positive. %032x pads with leading zeros, so a digest that
        // starts with zero bytes still gives 32 digits.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
