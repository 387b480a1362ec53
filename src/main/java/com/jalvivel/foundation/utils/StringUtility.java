package com.jalvivel.foundation.utils;

import java.security.MessageDigest;

/**
 * String helpers of the foundation layer.
 */
public class StringUtility {

    /**
     * The MD5 of the UTF-8 bytes as 32 lowercase hex digits; "" when it cannot be computed.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
