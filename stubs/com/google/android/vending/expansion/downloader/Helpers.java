// Stand-in for the Play APK Expansion Downloader library's Helpers, not the real library: the expansion
// file names and where they go (the app's obb folder), and the progress texts.
package com.google.android.vending.expansion.downloader;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class Helpers {
    /** main.<versionCode>.<package>.obb, or patch.… */
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    /** In the obb folder; without external storage (getObbDir() null), in the app's files. */
    public static String generateSaveFileName(Context c, String fileName) {
        File dir = c.getObbDir() != null ? c.getObbDir() : new File(c.getFilesDir(), "obb");
        return dir + File.separator + fileName;
    }

    /** Bytes per millisecond as KB/s, two decimals. */
    public static String getSpeedString(float bytesPerMillisecond) {
        return String.format(Locale.US, "%.2f", bytesPerMillisecond * 1000 / 1024);
    }

    /** "45%". */
    public static String getDownloadProgressPercent(long overallProgress, long overallTotal) {
        if (overallTotal == 0) {
            return "";
        }
        return overallProgress * 100 / overallTotal + "%";
    }
}
