package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values of the foundation layer, kept in one private preferences file.
 */
public class SpUtil {
    private static final String SP_NAME = "jalvivel_foundation";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Error texts by code, as JS hands them over; they go to their own file, one key a code.
     */
    private static SharedPreferences errorCodes(Context context) {
        return context.getSharedPreferences(SP_NAME + "_error_code", Context.MODE_PRIVATE);
    }

    public static void putErrorCodeData(Context context, java.util.Map<String, Object> data) {
        SharedPreferences.Editor editor = errorCodes(context).edit();
        for (java.util.Map.Entry<String, Object> e : data.entrySet()) {
            editor.putString(e.getKey(), String.valueOf(e.getValue()));
        }
        editor.apply();
    }

    /**
     * Null when the code was never put.
     */
    public static String getErrorCodeContent(Context context, String code) {
        return errorCodes(context).getString(code, null);
    }

    public static boolean containsErrorCode(Context context, String code) {
        return errorCodes(context).contains(code);
    }
}
