/*
 * Finds the launch activity through the package's launch intent, looks up its ActivityInfo, and
 * maps the orientation constant to its manifest attribute name.
 */
package com.jaredrummler.apkparser

import android.content.Context
import android.content.pm.ActivityInfo

/**
 * Reads the screen orientation the manifest gives the app's launch activity, as its manifest
 * name ("landscape", "sensorLandscape", "portrait", ...; "unspecified" otherwise).
 */
object ManifestUtils {

    @JvmStatic
    fun getAppOrientation(context: Context): String {
        // No launch intent, as for an app without a launcher activity, gives "unspecified".
        val component = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
            ?: return "unspecified"
        // Any value not listed, such as SCREEN_ORIENTATION_SENSOR, falls to "unspecified".
        return when (context.packageManager.getActivityInfo(component, 0).screenOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> "landscape"
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> "sensorLandscape"
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> "reverseLandscape"
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> "userLandscape"
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> "portrait"
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> "sensorPortrait"
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> "reversePortrait"
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT -> "userPortrait"
            else -> "unspecified"
        }
    }
}
