package com.zaltador.collect.utils;

/**
 * The device MAC for the collect records; the foundation MacUtils reads it.
 */
public class MacUtils {
    public static String getMac() {
        return com.jalvivel.foundation.utils.MacUtils.getMac();
    }
}
