/*
 * Hashes text with MD5 and returns the digest as a 32-character hex string.
 */
package com.cs.master.utils.decrypt;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * 字符串的MD5（UTF-8），小写十六进制
     */
    public static String MD5Encode(String origin) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 prints as "ff", and
                // %02x pads 10 to "0a", which keeps each byte at two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null origin, gives null instead of an exception.
            return null;
        }
    }
}
