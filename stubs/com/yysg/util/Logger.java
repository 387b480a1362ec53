// Stand-in for the splash and policy SDK's com.yysg.util.Logger, not the real library: writes to logcat.
package com.yysg.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "PolicySplash";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
