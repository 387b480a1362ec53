// Stand-in for Twitter Kit (com.twitter.sdk.android, not served here), not the real library:
// keeps the config it is initialised with.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }

    /** Null until initialize ran. */
    public static TwitterAuthConfig getAuthConfig() {
        return config == null ? null : config.twitterAuthConfig;
    }
}
