/*
 * Builds a request signature for a parameter map as a 32-character MD5 hex string.
 */
package com.velvonex.h5shellsdk.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

    /**
     * 参数按key排序拼成 k=v&k=v (不含sign), 取其MD5 (小写16进制)
     */
    public static String getSign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap sorts keys in natural String order, so {b=2, a=1, sign=x} becomes a=1&b=2
        // before hashing. A null key would throw here.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            // BigInteger with signum 1 reads the digest as a positive number, and %032x restores
            // the leading zeros that the number form drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required by the Java platform, so this rethrow covers a case the
            // platform rules out.
            throw new RuntimeException(e);
        }
    }
}
