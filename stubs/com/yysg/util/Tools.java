// Stand-in for the splash and policy SDK's com.yysg.util.Tools, not the real library.
package com.yysg.util;

import android.content.Context;

public class Tools {
    /** Whether refusing the policy closes the game for this build (the review builds); never here. */
    public static boolean isBansuExitLogic(Context context, String sdkVersion) {
        return false;
    }
}
