package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * Package, meta-data and device helpers of the foundation layer.
 */
public class Utility {

    /**
     * "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A value set at runtime by setMetaDataString wins over the manifest's; "" when neither holds
     * the key.
     */
    public static String getMetaDataString(Context context, String key) {
        try {
            Bundle runtime = context.getApplicationInfo().metaData;
            if (runtime != null && runtime.containsKey(key)) {
                return String.valueOf(runtime.get(key));
            }
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sets a meta-data value for this process only; the manifest is not changed.
     */
    public static void setMetaDataString(Context context, String key, String value) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(key, value);
    }

    /**
     * A foldable device reports a hinge angle sensor (API 30 and later).
     */
    public static boolean isFoldDisplay(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /**
     * A tablet by the screen size class (large or more).
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * A SIM card is in and ready.
     */
    public static boolean isHaveSimCard(Context context) {
        android.telephony.TelephonyManager tm =
                (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == android.telephony.TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Mobile data is switched on (Settings.Global "mobile_data").
     */
    public static boolean mobileDataOpen(Context context) {
        return android.provider.Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    /**
     * HarmonyOS pure mode is on (Settings.Secure "pure_mode_state" is 1); false elsewhere.
     */
    public static boolean isOpenHarmonyosPureMode(Context context) {
        return android.provider.Settings.Secure.getInt(context.getContentResolver(), "pure_mode_state", 0) == 1;
    }

    /**
     * An IMEI or MEID: 14 to 16 hex digits, not all zeros.
     */
    public static boolean isValidateImei(String imei) {
        return imei != null && imei.matches("[0-9A-Fa-f]{14,16}") && !imei.matches("0+");
    }

    /**
     * The MAC the SDK recorded (AppInfoData), else the wlan0 address; "" when neither is known.
     */
    public static String getBJMGFMac(Context context) {
        String mac = com.jalvivel.foundation.bean.AppInfoData.getMac();
        if (android.text.TextUtils.isEmpty(mac)) {
            mac = MacUtils.getMac();
        }
        return mac == null ? "" : mac;
    }

    /**
     * The versionCode written in the installed APK's own manifest, which a hot patch does not
     * change; the running package's when the APK cannot be read.
     */
    public static int getManifestVersionCode(Context context) {
        PackageInfo info = getApkPackageInfo(context);
        return info == null ? getVersionCode(context) : info.versionCode;
    }

    /**
     * The versionName of the installed APK's manifest, as getManifestVersionCode.
     */
    public static String getManifestVersionName(Context context) {
        PackageInfo info = getApkPackageInfo(context);
        return info == null || info.versionName == null ? getVersionName(context) : info.versionName;
    }

    private static PackageInfo getApkPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageArchiveInfo(context.getApplicationInfo().sourceDir, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppInstall(Context context, String packageName) {
        if (android.text.TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Draws the view as it is laid out into a PNG under the app's external pictures folder and
     * gives its path; null when the view has no size or the file cannot be written.
     */
    public static String screenShot(Context context, android.view.View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        try {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            view.draw(new android.graphics.Canvas(bitmap));
            java.io.File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            java.io.File file = new java.io.File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is above "1.9", a missing part is
     * 0): 1 when v1 is higher, -1 when lower, 0 when equal.
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].trim().isEmpty() ? Long.parseLong(a[i].trim()) : 0;
            long y = i < b.length && !b[i].trim().isEmpty() ? Long.parseLong(b[i].trim()) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * True when the text parses as a JSON object or array.
     */
    public static boolean isJson(String text) {
        try {
            Object o = com.alibaba.fastjson.JSON.parse(text);
            return o instanceof com.alibaba.fastjson.JSONObject || o instanceof com.alibaba.fastjson.JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The maker and model of the device, such as "Google Pixel 7".
     */
    public static String getDeviceName() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }
}
