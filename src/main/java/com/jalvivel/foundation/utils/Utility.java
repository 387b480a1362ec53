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
        return Build.VERSION.SDK_INT >= 30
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
}
