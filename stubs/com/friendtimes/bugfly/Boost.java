// A stand-in for the friendtimes BugFly crash reporter (com.friendtimes.bugfly.Boost, an unserved private
// library), not the real one: it keeps the settings it is given and reports nothing anywhere.
package com.friendtimes.bugfly;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Boost {
    private static final String TAG = "BugFly";
    public static String uploadUrl;
    public static String bugflyId;
    public static final Map<String, String> userData = new LinkedHashMap<>();
    public static boolean launched = false;

    private Boost() {
    }

    public static void setUploadUrl(String url) {
        uploadUrl = url;
    }

    public static void userPut(String key, String value) {
        userData.put(key, value);
    }

    /** The four switches of the real reporter; the stand-in catches nothing. */
    public static void enable(boolean java, boolean nativeCrash, boolean anr, boolean upload) {
    }

    public static void setBugflyId(String id) {
        bugflyId = id;
    }

    public static void launch(Context context) {
        launched = true;
        Log.i(TAG, "launch " + bugflyId + " " + uploadUrl + " " + userData);
    }
}
