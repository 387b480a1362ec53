/*
 * Answers device, app, account and channel queries, each as a string. Most getters first ask
 * proxyPool() whether the app runs in a cloud environment. If it does, they return the value
 * microTool has stored under the getter's own key, as long as that value is non-empty. Otherwise,
 * or when the stored value is missing or empty, they read a local source: projectInfo(),
 * appTool(), AppInfoData, the channel component or shared preferences. A few getters read
 * projectInfo or the component pool directly with no cloud check, and flags come back as "1"/"0"
 * or "true"/"false" depending on the getter.
 */
package com.dratetor.router.component

import android.provider.Settings
import android.text.TextUtils

import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.tools.BaseSdkTools
import com.jalvivel.foundation.utils.MacUtils
import com.jalvivel.foundation.utils.SpUtil
import com.jalvivel.foundation.utils.Utility
import com.dratetor.router.core.Util
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.HwyProtocol
import com.dratetor.router.protocol.function.ShareProtocol

import java.io.File

import sdk.proxy.component.MicroToolComponent

class GetInformationComponent : ExtendServiceComponent() {
    /**
     * Supplies the login type for loginType(); while it is null, loginType() falls back to "".
     */
    private var eventManage: EventManageComponent? = null
    /**
     * Reads the cloud-side stored values; while it is null, every cloud check falls through to the
     * local source even in a cloud environment.
     */
    private var microTool: MicroToolComponent? = null

    /**
     * 渠道 code
     * */
    fun channelCode() : String {
        return projectInfo().channel
    }

    /**
     *渠道版本号
     */
    fun channelVersion() : String {
        // In a cloud environment a missing or empty stored "channelVersion" falls back to the SDK
        // version from projectInfo.
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("channelVersion")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        return projectInfo().sdkVersion
    }

    /**
     * 获取游戏ID
     * */
    fun projectId() : String? {
        return projectInfo().appId
    }

    /**
     * 获取渠道广告标签
     * */
    fun adCode(): String {
        // Sources are tried in order: the cloud value, then the channel component's adCode, then
        // the "adCodeFromMicro" preference, then "". Each source is taken only when non-empty, so
        // an empty channel adCode still reaches the preference.
        if(proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("adCode")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        //之前的adCode
        Util.getChannelComponent()?.adCode
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                return it
            }
        // The empty default makes a missing key and an empty stored value both fall through to "".
        spTool()?.getString("adCodeFromMicro", "")
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                return it
            }
        return ""
    }

    /**
     *获取系统版本
     */
    fun systemVersion() : String {
        if (proxyPool().isCloudEnv){
            val cloudValue = microTool?.getLocalSpValue("systemVersion")
            if (!cloudValue.isNullOrEmpty()){
                return cloudValue
            }
        }
        return appTool()?.getSystemVersion()?: ""
    }

    /**
     * 获取游戏版本号
     * */
    fun versionName() : String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("versionName")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        return appTool()?.getAppVersionName()?: ""
    }

    /**
     * 获取游戏版本 Code
     * */
    fun versionCode() : String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("versionCode")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        return appTool()?.getAppVersionCode() ?: ""
    }

    /**
     * 获取设备 model
     * */
    fun deviceModel() : String? {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("deviceModel")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        return appTool()?.getModel()?: ""
    }

    /**
     * 获取设备 MAC
     * */
    fun deviceMac(): String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("deviceMac")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        // A MAC address that MacUtils.isCheckMacAddress rejects is replaced by the one AppInfoData
        // holds; if that is null too, the result is "".
        var macAddress = MacUtils.getMac()
        if (!MacUtils.isCheckMacAddress(macAddress)) {
            macAddress = AppInfoData.getMac()
        }
        return macAddress ?: ""
    }

    /**
     * 获取 设备 ID
     * */
    fun deviceId() : String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("deviceId")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        return AppInfoData.getUniqueId()?: ""
    }

    /**
     * 获取 tinkerApk路径
     * */
    fun tinkeApkPath() : String {
        // The !! throws when getExternalFilesDir returns null, as it does while shared storage is
        // unavailable; the path always ends with a slash.
        return context.getExternalFilesDir("")!!.absolutePath + "/tinker/patches/"
    }

    /**
     * 获取 buglyId
     * */
    fun buglyId() : String? {
        return projectInfo().buglyId
    }

    /**
     * 首次上报时间
     */
    fun firstReportTime() : String?{
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("firstReportTime")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        return projectInfo().firstReportTime
    }

    /**
     * 是否模拟器 true为模拟器
     * */
    fun isEmulator() : String? {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("isEmulator")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        // A missing appTool counts as not an emulator, so the result is "false" rather than empty.
        return (appTool()?.isEmulator() ?: false).toString()
    }

    /**
     * 获取手机存储空间
     * */
    fun sdTotalSize() : String? {
       // The value from totalSpace(true) is divided by 1024 as a float, so 2048 becomes "2.0";
       // with no diskTool the result is "0.0".
       return (diskTool()?.totalSpace(true)?.div(1024f) ?: 0f).toString()
    }

    /**
     * 获取手机可用空间
     * */
    fun sdAvailableSize() : String? {
        // Same conversion as sdTotalSize, applied to availableSpace(true); with no diskTool the
        // result is "0.0".
        return (diskTool()?.availableSpace(true)?.div(1024f) ?: 0f).toString()
    }

    /**
     * 获取产品码：应用标题 + 附加签名
     * */
    fun productCode() : String? {
        return projectInfo().appTitle + projectInfo().extraSign
    }

    /**
     * 获取设备语言
     * */
    fun deviceLanguage() : String? {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("deviceLanguage")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        // "zh-CN" is used only when appTool is null, not when the system reports an empty
        // language.
        return appTool()?.getSystemLanguageWithArea()?: "zh-CN"
    }

    /**
     * 获取OM码
     * */
    fun omCode() : String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("omCode")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        return AppInfoData.getUuid()?: ""
    }

    /**
     *获取手机sim卡运营商代码
     */
    fun carrier(): String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("carrier")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        return appTool()?.getSimOperator()?: ""
    }

    /**
     *获取手机sim卡运营商名称
     */
    fun carrierName(): String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("carrierName")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        return appTool()?.getSimOperatorName()?: ""
    }

    /**
     * 获取GAID
     * */
    fun gaid() : String {
        return AppInfoData.getGoogleAdvertisingId()
    }

    /**
     * 获取服务器类型
     * */
    fun proxyType() : String {
        // Any non-zero enterType, such as 1 or -1, gives "yc"; only 0 gives "proxy".
        return if (projectInfo().enterType != 0){
            "yc"
        }else{
            "proxy"
        }
    }

    /**
     * 是否支持自升级
     * */
    fun isSelfUpdate() : String {
        // Support is detected by whether a component is registered in ComponentPool under
        // HwyProtocol's canonical name and is an HwyProtocol. There is no cloud check, and the
        // answer is "true"/"false", unlike isHaveShare's "1"/"0".
        val hwyProtocol = ComponentPool.getInstance()
            .getComponent(HwyProtocol::class.java.canonicalName ?: "") as? HwyProtocol

        return if (hwyProtocol == null){
            "false"
        }else{
            "true"
        }
    }

    /**
     * 是否支持分享
     * */
    fun isHaveShare() : String? {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("isHaveShare")
            if (!value.isNullOrEmpty()){
                return value
            }
        }

        // Same registration lookup as isSelfUpdate, but for ShareProtocol and only after the cloud
        // check.
        val shareProtocol = ComponentPool.getInstance()
            .getComponent(ShareProtocol::class.java.canonicalName ?: "") as? ShareProtocol
        return if(shareProtocol == null){
            "0"
        }else{
            "1"
        }
    }

    /**
     * 获取 uid
     * */
    fun uid() : String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("uid")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        // uid() and sdkUid() both fall back to the channel account's uid; they differ only in the
        // cloud key they check.
        return Util.getChannelComponent()?.getAccountInfo()?.uid?: ""
    }

    /**
     *获取sdk-uid
     */
    fun sdkUid(): String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("sdkUid")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        return  Util.getChannelComponent()?.getAccountInfo()?.uid?: ""
    }

    /**
     *获取sdk-account-name
     */
    fun sdkAccountName(): String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("sdkAccountName")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        // The account name is the pp field of the current passport; with no passport the result is
        // "".
        return  BaseSdkTools.getInstance().getCurrentPassPort()?.pp?: ""
    }

    /**
     *获取屏幕分辨率
     */
    fun resolution() : String? {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("resolution")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        return  screenTool()?.screen?: ""
    }

    /**
     *获取sdk-region
     */
    fun sdkRegion() : String? {
        return projectInfo().area
    }

    /**
     * 获取登录类型
     * */
    fun loginType() : String? {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("loginType")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        // In a cloud environment an empty stored "loginType" falls through to eventManage's value.
        return eventManage?.loginType?: ""
    }

    /**
     * 获取 Bugfly id
     * */
    fun bugFlyID() : String? {
        return projectInfo().bugFlyId
    }

    /**
     * 获取 bugfly 地址
     * */
    fun bugFlyUrl() : String? {
        return projectInfo().bugFlyUrl
    }

    /**
     * 获取 SDKParamsAPPID
     * */
    fun sdkParamsAppId() : String? {
        return projectInfo().sdkParamsAppID
    }

    /**
     *获取缓存地址
     */
    fun sdcardCachePath() : String {
        // 现在SDCard缓存都是放在 Android/data/包名/cache 下面
        val cacheDir = context.externalCacheDir ?: context.cacheDir
        // The return value of mkdirs is ignored, so an existing or uncreatable directory still
        // yields its path.
        cacheDir?.mkdirs()
        // Throws only if both externalCacheDir and cacheDir are null.
        return cacheDir?.absolutePath!!
    }

    fun areaInfo() : String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("areaInfo")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        // The "areaInfo" field is cast to String?, so a null field gives "" and a non-String value
        // throws ClassCastException.
        return proxyPool().getField<Any>("areaInfo") as String? ?: ""
    }

    fun obbCountVal() : String? {
        return projectInfo().obbCount
    }

    /**
     * Returns "1" when crash reporting may start, otherwise "0".
     */
    fun readyInitCrashReport(): String? {
        var shouldInit = true
        // For area "cn", consent is judged by the "isShowPrivacyPage" preference: empty, missing
        // or no spTool at all gives "0". For other areas only a meta-data "isCloseBugfly" equal to
        // "1" disables it.
        if ("cn" == projectInfo().area) {
            // 国内渠道用户如果还没有同意隐私协议则不初始化
            if (spTool()?.getString("isShowPrivacyPage", "").isNullOrEmpty()) {
                shouldInit = false
            }
        } else if ("1" == Utility.getMetaDataString(context, "isCloseBugfly")) {
            // 外版采用meta data控制
            shouldInit = false
        }
        return if (shouldInit) "1" else "0"
    }

    /**
     *获取 安卓ID
     * */
    fun deviceAndroidID() : String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("deviceAndroidID")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        //直接读取 androidID
        return try {
            // Any exception from the settings lookup yields "".
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }catch (e : Exception){
            ""
        }
    }

    /**
     *获取adPlatform
     * */
    fun pkgAdPlatform() : String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("pkgAdPlatform")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        return AppInfoData.getPackageAdPlatform()?: ""
    }

    /**
     *是否是第一次安装
     * */
    fun isFirstInstall() : String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("isFirstInstall")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        // The result is "0" only when FIRST_INSTALL_FLAG is empty and the app's storage folder
        // (path) exists, otherwise "1". Any exception also yields "0".
        return try {
            val value = SpUtil.getStringValue(context, "FIRST_INSTALL_FLAG", "")
            // path() returns "" when it fails, and File("") never exists, so that case falls into
            // the "1" branch.
            val path = path()
            val dbFile = File(path)
            if (TextUtils.isEmpty(value) && dbFile.exists()) {
                "0"
            } else {
                "1"
            }
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * 获取应用扩展存储目录
     * */
    fun path() : String {
        return try {
            // Builds <external files dir>/friendtimes/<package name>; a null external files dir
            // makes !! throw, which the catch turns into "".
            getApplication().getExternalFilesDir(null)!!.path + File.separator + "friendtimes" + File.separator + context.packageName
        }catch (e : Exception){
            ""
        }
    }

    /**
     *是否是云游戏
     */
    fun isMicroCloudApp(): String {
        // This is the same flag every cloud override checks, reported as "1"/"0".
        return if (proxyPool().isCloudEnv) "1" else "0"
    }

    /**
     *判断是否为折叠屏手机
     */
    fun isFoldDisplay(): String {
        return if (Utility.isFoldDisplay(context))  "1" else "0"
    }

    /**
     * 获取上次进游戏的云服务器ID
     */
    fun lastCloudServerId() :String{
        // "ServerID" is returned only when the "microRestart" preference is non-empty; otherwise,
        // or when spTool is null, the result is "".
        spTool()?.getString("microRestart", "")
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                return spTool()?.getString("ServerID")?: ""
            }
        return ""
    }

    /**
     * 获取SDK Token
     */
    fun hwySdkToken(): String {
        if (proxyPool().isCloudEnv){
            val value = microTool?.getLocalSpValue("hwySdkToken")
            if (!value.isNullOrEmpty()){
                return value
            }
        }
        // The token comes from the current passport; with no passport the result is "".
        return  BaseSdkTools.getInstance().getCurrentPassPort()?.token?: ""
    }

    /**
     * 获取SDK AppKey
     */
    fun sdkParamsAppKey(): String {
        // Reads the channel component's "p2" parameter with no cloud check; the result is "" when
        // there is no channel component or the parameter is null.
        return ComponentPool.getInstance()
            .channelComponent?.getComponentParams("p2") ?: ""
    }

}
