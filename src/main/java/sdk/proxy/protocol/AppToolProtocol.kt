package sdk.proxy.protocol

import android.app.Activity
import android.content.pm.PackageManager

/**
 * Device, locale, package and telephony queries that the SDK layer reads from the host app.
 */
interface AppToolProtocol {
    /**
     * Declared to throw NameNotFoundException, so callers must handle a package lookup failure.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun useSdkJson(): Boolean
    fun toast(msg: String)
    fun toastError()
    //当前地区
    val systemArea: String
    //获取蓝牙Mac地址
    val mac: String
    //获取imei
    val deviceImei: String
    //当前手机型号
    val model: String
    //获取网络运营商代码
    val simOperator: String
    //获取网络运营商名称
    val simOperatorName: String
    //当前语言：cn
    val systemLanguage: String
    //当前语言：cn_zh
    val systemLanguageWithArea: String
    //当前版本
    val systemVersion: String
    val uniqueId: String
    //是否是模拟器
    fun isEmulator(): Boolean
    //获取当前包名
    val currentAppPackageName: String
    //当前网络类型
    val curNetworkType: String
    //获取当前进程名称
    val curProcessName: String
    //获取版本号
    val appVersionCode: String
    //获取版本名称
    val appVersionName: String
    //判断服务是否开启
    fun isServiceRunning(serviceName: String): Boolean
    //获取meta-data
    @Throws(PackageManager.NameNotFoundException::class)
    fun getMetaData(key: String): String?
    //app名称
    fun getAppName(): String
    //电话
    val number: String
    /**
     * Returns the throwable's stack trace as text, for logging or reporting.
     */
    fun getStackTrace(e: Throwable): String
    fun openHardwareAccelerated(activity: Activity)

    //targetsdk版本
    val targetSdkVersion: Int
}
