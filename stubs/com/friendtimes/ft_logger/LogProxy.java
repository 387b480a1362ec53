// A stand-in for the friendtimes ft_logger LogProxy (an unserved private library), not the real one:
// it prints through android.util.Log while the log environment is open.
package com.friendtimes.ft_logger;

import android.util.Log;

public final class LogProxy {
    private static boolean open = true;

    private LogProxy() {
    }

    /** "1" opens the log, anything else closes it. */
    public static void setIsOpenLogEnv(String env) {
        open = "1".equals(env);
    }

    public static void d(String tag, String msg) {
        if (open) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (open) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (open) Log.e(tag, String.valueOf(msg));
    }
}
