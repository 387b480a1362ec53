/*
 * Declares the device, locale, network and app-package queries the SDK layer can ask an
 * implementation for, plus toast and hardware-acceleration helpers. Most queries return a plain
 * String, and the rest return a Boolean or Int. getMetaData is the one getter that may return
 * null.
 */
package sdk.proxy.protocol

import android.app.Activity
import android.content.pm.PackageManager

interface AppToolProtocol {
    /**
     * Declared to throw NameNotFoundException, so Java callers must catch or declare it.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun useSdkJson(): Boolean
    fun toast(msg: String)
    /**
     * Takes no message, unlike toast(msg), so the implementation picks the error text.
     */
    fun toastError()
    //当前地区
    fun getSystemArea(): String
    //获取蓝牙Mac地址
    fun getMac(): String
    //获取imei
    fun getDeviceImei(): String
    //当前手机型号
    fun getModel(): String
    //获取网络运营商代码
    fun getSimOperator(): String
    //获取网络运营商名称
    fun getSimOperatorName(): String
    //当前语言：cn
    fun getSystemLanguage(): String
    //当前语言：cn_zh
    fun getSystemLanguageWithArea(): String
    //当前版本
    fun getSystemVersion(): String
    fun getUniqueId(): String
    //是否是模拟器
    fun isEmulator(): Boolean
    //获取当前包名
    fun getCurrentAppPackageName(): String
    //当前网络类型
    fun getCurNetworkType(): String
    //获取当前进程名称
    fun getCurProcessName(): String
    //获取版本号
    fun getAppVersionCode(): String
    //获取版本名称
    fun getAppVersionName(): String
    //判断服务是否开启
    fun isServiceRunning(serviceName: String): Boolean
    //获取meta-data
    @Throws(PackageManager.NameNotFoundException::class)
    fun getMetaData(key: String): String?
    //app名称
    fun getAppName(): String
    //电话
    fun getNumber(): String
    fun getStackTrace(e: Throwable): String
    /**
     * Takes an Activity rather than a Context, so it needs a live Activity to act on.
     */
    fun openHardwareAccelerated(activity: Activity)

    //targetsdk版本
    fun getTargetSdkVersion(): Int
}
