// Stand-in for Twitter Kit (com.twitter.sdk.android, not served here), not the real library:
// a log level holder.
package com.twitter.sdk.android.core;

public class DefaultLogger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
