/*
 * Static helpers for an image picker that resolve a cache path, look up string resources and drive
 * the image-read permission flow. hasReadPermission sorts the permission state into three codes,
 * using the platform check, the rationale flag and a first-request flag kept in SharedPreferences.
 * showDescTipsDialog clears that flag and then asks for the permission. showGoSettingDialog either
 * opens the app's settings page or reports error "1002" to the collector. getReadPermission picks
 * the permission name that is both checked and requested.
 */
package com.jalvivel.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.jalvivel.multiple_images_selector.ImagesSelectorActivity;
import com.friendtimes.ft_tipsdialog.TipsDialogUtil;

import java.io.File;

public class Util {
    /**
     * Result codes of hasReadPermission.
     */
    public final static int NO_READ_WITHOUR_TIPS = 1, NO_READ_WITH_TIPS = 2, HAS_READ = 0;
    /**
     * Preferences file and key for the flag that records whether the permission has been requested
     * yet.
     */
    public final static String SP_FILE_NAME = "image_picker", SP_FIRST_PERMISSION_KEY = "first_permission";
    public final static String READ_MEDIA_IMAGES = "";
    public final static int TIRAMISU = 33;

    public static int getTargetSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Uses the external cache directory, or the internal one when external storage gives null; the
     * result of mkdirs is ignored, so the path is returned even if it could not be created.
     */
    public static String getSavedImagePath(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null)
            externalCacheDir = context.getCacheDir();
        externalCacheDir.mkdirs();
        return externalCacheDir.getAbsolutePath();
    }

    /**
     * Per getIdentifier, yields 0 when the package has no string resource with that name.
     */
    public static int getStringId(Context context, String key) {
        return context.getResources().getIdentifier(key, "string", context.getPackageName());
    }

    public static boolean isFirstGrantPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so it reads true until markHasGrantPermission has stored false.
        return sp.getBoolean(SP_FIRST_PERMISSION_KEY, true);
    }

    public static void markHasGrantPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SP_FIRST_PERMISSION_KEY, false);
        // apply writes to disk in the background, but the next getBoolean on these preferences
        // already sees false.
        editor.apply();
    }

    /**
     * Granted gives 0; not granted with a rationale to show, or not requested before, gives 1; not
     * granted, no rationale and already requested gives 2.
     */
    public static int hasReadPermission(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity,  getReadPermission(activity)) == PackageManager.PERMISSION_GRANTED) {
            return HAS_READ;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, getReadPermission(activity)) || isFirstGrantPermission(activity)) {
            return NO_READ_WITHOUR_TIPS;
        } else {
            return NO_READ_WITH_TIPS;
        }
    }

    public static void showDescTipsDialog(final Activity activity) {
        TipsDialogUtil.getInstance().showBaseDialog(activity, LanguageUtils.getString(activity, "image_wran_title"), LanguageUtils.getString(activity, "image_grant_storage_permission"), LanguageUtils.getString(activity, "image_tip_ok"), "", "", false);
        TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
            @Override
            public void negativeChoice() {
                // Marked before the request, so later hasReadPermission calls no longer count this
                // as the first request.
                markHasGrantPermission(activity);
                // The result comes back to the activity's onRequestPermissionsResult with
                // ImagePicker.REQUEST_PERMISSION.
                ActivityCompat.requestPermissions(activity, new String[]{getReadPermission(activity)}, ImagePicker.REQUEST_PERMISSION);
            }

            @Override
            public void postiveChoice() {

            }
        });
    }

    public static void showGoSettingDialog(final Activity activity, final ResultCollector collector) {
        TipsDialogUtil.getInstance().showBaseDialog(activity, LanguageUtils.getString(activity, "image_wran_title"), LanguageUtils.getString(activity, "image_go_app_setting_tips"), LanguageUtils.getString(activity, "image_tip_ok"), LanguageUtils.getString(activity, "image_tip_cancel"), "", false);
        TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
            @Override
            public void negativeChoice() {
                // Opens this app's system details page, where the permission can be granted by
                // hand. The return arrives in onActivityResult with ImagePicker.REQUEST_SETTING.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, ImagePicker.REQUEST_SETTING);
            }

            @Override
            public void postiveChoice() {
                // The collector is optional; with null the failure is not reported.
                if (collector != null)
                    collector.notifyProblem("1002", new Exception("Please grant permission"));
                // Only the selector activity is closed; any other host activity stays open.
                if (activity instanceof ImagesSelectorActivity)
                    activity.finish();
            }
        });
    }

    /**
     * Both the device API level and the app's target must reach TIRAMISU; for example, a device at
     * 34 with target 32 still gets READ_EXTERNAL_STORAGE.
     */
    public static String getReadPermission(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU)
            return "android.permission.READ_MEDIA_IMAGES";
        return "android.permission.READ_EXTERNAL_STORAGE";
    }
}
