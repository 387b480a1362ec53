/*
 * Reports whether the current app version is running for the first time by comparing the version
 * code from ToolHelper.appTool() with one kept in private shared preferences, and saves the
 * current code whenever it differs.
 */
package com.dratetor.react.component

import android.content.Context

import com.dratetor.router.helper.ToolHelper

private const val SP_FILE = "af_sdk_install_sp"
private const val SP_KEY = "af_install"

fun isSdkInstall(context: Context): Boolean {
    val sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
    val toolProtocol = ToolHelper.appTool()
    val versionCode = toolProtocol?.getAppVersionCode() ?: ""
    val localVersionCode = sp.getString(SP_KEY, "")

    // If appTool() is null, versionCode is "" and the saved value stays empty, so every call
    // returns true.
    if (!localVersionCode.isNullOrEmpty() && versionCode == localVersionCode) {
        return false
    }

    //记录一下app versionCode
    val editor = sp.edit()
    editor.putString(SP_KEY, versionCode)
    editor.apply()

    return true
}

fun paramsIsValid(value: String): Boolean {
    return false
}
