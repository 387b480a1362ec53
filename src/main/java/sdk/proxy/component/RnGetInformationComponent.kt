/*
 * Returns device, app, project and SDK details, mostly as strings, by asking inherited helpers
 * (projectInfo, appTool, diskTool, screenTool, proxyPool) and components found in ComponentPool.
 * Those components are looked up by the canonical class name of their protocol. The deviceId,
 * omCode and adCode values can be set from outside through their setters. When deviceId or adCode
 * has been set, that value takes precedence over the looked-up one. Getters backed by a nullable
 * helper return null when the helper is absent, and most of the others fall back to "".
 */
package sdk.proxy.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.HwyProtocol
import com.dratetor.router.protocol.function.ShareProtocol
import sdk.proxy.protocol.ChannelToolProtocol

class RnGetInformationComponent : ExtendServiceComponent() {

    /**
     * An empty string means unset. In that case deviceId() asks the CollectionProtocol component
     * for the IMEI on every call.
     */
    private var deviceId = ""

    private var omCode = ""

    private var adCode = ""

    companion object {
        val TAG = RnGetInformationComponent::class.java.simpleName
    }

    fun channelCode(): String? {
        return projectInfo().channel
    }

    fun channelVersion(): String? {
        return projectInfo().sdkVersion
    }

    fun projectId(): String? {
        return projectInfo().appId
    }

    @Suppress("UNREACHABLE_CODE")
    fun adCode(): String {
        // The order is: a non-empty set value, then the "adCode" entry from channelToolProtocol,
        // then "" when the protocol is null or returns null.
        return adCode.run {
            if (length > 0)
                return@run this
            return@run channelToolProtocol?.run {
                return@run this.get("adCode")
            } ?: ""
        }
    }

    /**
     * This protocol is the only source adCode() consults when no adCode has been set.
     */
    private var channelToolProtocol: ChannelToolProtocol? = null

    fun systemVersion(): String? {
        return appTool()?.getSystemVersion()
    }

    fun versionName(): String? {
        return appTool()?.getAppVersionName()
    }

    fun versionCode(): String? {
        return appTool()?.getAppVersionCode()
    }

    fun deviceModel(): String? {
        return appTool()?.getModel()
    }

    fun deviceMac(): String? {
        return appTool()?.getMac()
    }

    fun deviceId(): String {
        return deviceId.run {
            if (length > 0) {
                return@run this
            }
            (ComponentPool.instance.getComponent(CollectionProtocol::class.java.canonicalName ?: "")
                    as? CollectionProtocol)?.let {
                return@run it.getImei()
            }
            return@run ""
        }
    }

    fun buglyId(): String? {
        return projectInfo().buglyId
    }

    fun firstReportTime(): String? {
        return projectInfo().firstReportTime
    }

    fun isEmulator(): String {
        // The result is the text "true" or "false". It becomes "null" when appTool() is null,
        // because the nullable result is converted with toString.
        return appTool()?.isEmulator().toString()
    }

    fun sdTotalSize(): String {
        // The raw size is divided by 1024 and returned as float text. For example, 2048 gives
        // "2.0".
        return (diskTool()?.totalSpace(true)!!.toFloat() / 1024F).toString()
    }

    fun sdAvailableSize(): String {
        return (diskTool()?.availableSpace(true)!!.toFloat() / 1024F).toString()
    }

    fun productCode(): String {
        // String.format writes a null appTitle or extraSign as "null". For example, "Game" and
        // null give "Gamenull".
        return String.format("%s%s", projectInfo().appTitle, projectInfo().extraSign)
    }

    fun deviceLanguage(): String? {
        return appTool()?.getSystemLanguageWithArea()
    }

    fun omCode(): String {
        return omCode
    }

    fun carrier(): String? {
        return appTool()?.getSimOperator()
    }

    fun carrierName(): String? {
        return appTool()?.getSimOperatorName()
    }

    fun gaid(): String {
        val protocol = ComponentPool.instance.getComponent(CollectionProtocol::class.java.canonicalName ?: "")
                as? CollectionProtocol
        Debugger.info("gaid : " + protocol?.gaid(), TAG)
        // gaid() is called twice: once for the log line and once for the returned value.
        protocol?.gaid()?.let { return it }
        return ""
    }

    fun proxyType(): String {
        // Any non-zero enterType gives "yc", and only 0 gives "proxy".
        return if (projectInfo().enterType != 0) {
            "yc"
        } else {
            "proxy"
        }
    }

    fun isSelfUpdate(): String {
        // This returns "true" or "false", while isHaveShare encodes the same kind of presence
        // check as "1" or "0".
        return (ComponentPool.instance.getComponent(HwyProtocol::class.java.canonicalName ?: "") != null).toString()
    }

    fun isHaveShare(): String {
        return if (ComponentPool.instance.getComponent(ShareProtocol::class.java.canonicalName ?: "") != null) "1" else "0"
    }

    fun uid(): String {
        // The result is "" when there is no channel component, or when its accountInfo or uid is
        // null.
        return ComponentPool.instance.run {
            return@run this.channelComponent?.let {
                return@let it.accountInfo?.uid
            } ?: ""
        }
    }

    fun resolution(): String? {
        return screenTool()?.screen
    }

    fun sdkRegion(): String? {
        return projectInfo().area
    }

    fun loginType(): String {
        return RnComponent.doOtherComponentMethod("loginType", "", this).toString()
    }

    fun bugFlyID(): String? {
        return projectInfo().bugFlyId
    }

    fun bugFlyUrl(): String? {
        return projectInfo().bugFlyUrl
    }

    fun sdkParamsAppId(): String? {
        return projectInfo().sdkParamsAppID
    }

    fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    fun setOmCode(omCode: String) {
        this.omCode = omCode
    }

    fun setAdCode(adCode: String) {
        this.adCode = adCode
    }

    fun sdcardCachePath(): String {
        // mkdirs ensures the directory exists before its path is returned. Without external
        // storage, the internal cache dir is used.
        return (context.externalCacheDir ?: context.cacheDir).also { it.mkdirs() }.absolutePath
    }

    fun areaInfo(): String {
        // A non-null field value is cast to String, so a value of another type throws
        // ClassCastException. A null value gives "".
        proxyPool().getField<Any>("areaInfo")?.run { return this as String }
        return ""
    }
}
