/*
 * Declares project-level helpers for the game: click throttling, exit, toasts, device and
 * first-run checks, the OBB path, settings and UI hiding, and proxy values kept by key.
 */
package sdk.proxy.protocol

import android.app.Activity

/**
 * Project-level helpers; saveProxyInfo/getProxyInfoByKey keep the game's own values by key.
 */
interface ProjectToolProtocol {
    fun isFastClick(): Boolean
    fun exitGame()
    fun showToast(msg: String)
    fun isClassFounded(className: String): Boolean
    fun <T> concat(first: Array<T>, second: Array<T>): Array<T>
    fun dip2px(dpValue: Float): Int
    fun isExec(): Boolean
    fun isEmulator(): Boolean
    fun isFirstRun(): Boolean
    fun isFristEnterGame(): Boolean
    fun getObbPath(): String
    fun openPermissionSettingActivity(activity: Activity)
    fun hideBottomUIMenu(activity: Activity, bIsJustHide: Boolean)
    /**
     * saveProxyInfo and getProxyInfoByKey pair up by key; the getter's type is String, not
     * String?, so a missing key cannot come back as null.
     */
    fun saveProxyInfo(key: String, value: String)
    fun getProxyInfoByKey(key: String): String
}
