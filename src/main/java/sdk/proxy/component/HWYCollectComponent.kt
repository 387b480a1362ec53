/*
 * Turns router protocol calls and the game's Params into collect records (activate, start, login,
 * events, network errors, downloads, uploads). Each record is passed with the context to the
 * ZaltadorCollect singleton. initApplication sets the root domain, the local env and the
 * AppInfoData values, then starts ZaltadorCollect. Records are filled in two ways: some read ids
 * from projectInfo() and adCode() at the moment they are built. Others (game start, download) read
 * the AppInfoData values stored by initApplication.
 */
package sdk.proxy.component

import android.os.Build
import bjm.fastjson.JSONObject
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.ParamsHelper
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.protocol.function.AdAppsFlyerProtocol
import com.dratetor.router.protocol.function.AppsflyerProtocol
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.GdtProtocol
import com.dratetor.router.protocol.function.HwyProtocol
import com.dratetor.router.protocol.function.NewCollectionProtocol
import com.dratetor.router.utils.Params
import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.utils.DeviceUtil
import com.zaltador.collect.ZaltadorCollect
import com.zaltador.collect.config.ApiConstants
import com.zaltador.collect.config.LocalEnvConstants
import com.zaltador.collect.info.impl.ActivateInfo
import com.zaltador.collect.info.impl.EventInfo
import com.zaltador.collect.info.impl.GameDownloadInfo
import com.zaltador.collect.info.impl.GameStartInfo
import com.zaltador.collect.info.impl.NetWorkErrorInfo
import com.zaltador.collect.info.impl.SDKLoginInfo
import com.zaltador.collect.info.impl.StartInfo
import com.zaltador.collect.info.impl.UserDefinedInfo
import com.zaltador.collect.utils.Utils
import java.io.File

/**
 * 数据采集组件: the router's and the game's collect calls, sent to the collect server through
 * ZaltadorCollect. Its root domain is the sdk.xml key collectDomain; the area (gameArea, "cn" for
 * mainland) picks the mainland or overseas domains.
 */
class HWYCollectComponent : ExtendServiceComponent(), CollectionProtocol, NewCollectionProtocol, HwyProtocol {

    /**
     * These start as null, and every use goes through ?., so a missing protocol is skipped. A
     * missing gdtProtocol makes adCode fall back to the channel component's code.
     */
    private var gdtProtocol: GdtProtocol? = null
    private var appsflyerProtocol: AppsflyerProtocol? = null
    private var adAppsFlyerProtocol: AdAppsFlyerProtocol? = null
    private var hwyProtocol: HwyProtocol? = null

    /** activate and start are sent once per process */
    private var isActivated = false

    /**
     * Read again from Utils on every get; nothing is cached here.
     */
    override val simCardCourtryCodeAndWorkCode: String?
        get() = Utils.getSimCardCourtryCodeAndWorkCode(context)

    /**
     * The SDK's start: settings, device ids, the collect switches, and a kept failed activation is
     * sent again.
     */
    override fun initApplication(params: Params) {
        // The root domain comes from sdk.xml and the env is set from projectInfo's gameArea, under
        // the same rule as setLocalEnv. gameRegion can change the env later.
        ApiConstants.setRootDomain(ParamsHelper.getSdkXmlProperty("collectDomain"))
        setLocalEnv(projectInfo().gameArea)
        // AppInfoData is filled once here. Records built later from AppInfoData keep these values
        // even if projectInfo changes afterwards.
        AppInfoData.setAppId(projectInfo().appId)
        AppInfoData.setChannel(projectInfo().channel)
        AppInfoData.setVersion(projectInfo().sdkVersion)
        AppInfoData.setLanguage(projectInfo().languageName)
        // A missing appTool or version name stores "".
        AppInfoData.setAppVersion(appTool()?.getAppVersionName() ?: "")
        AppInfoData.setAdCode(adCode())
        // Reads the device ids. onRequestPermissionsResult runs it again once the phone-state
        // permission may have been granted.
        Utils.init(context)
        ZaltadorCollect.getInstance().init(context, projectInfo().appId)
    }

    override fun onResume() {
        ZaltadorCollect.getInstance().onResume(context)
    }

    override fun onPause() {
        ZaltadorCollect.getInstance().onPause(context)
    }

    /**
     * before_doInit: the activate and start records.
     */
    fun activateAndStart(params: String) {
        // The flag is set before sending, so a failure inside activate or start is not retried by
        // a later call in this instance. The params string is not read.
        if (isActivated) return
        isActivated = true
        activate()
        start()
    }

    /** after login: the CPU and GPU of the device, as an SDK event. */
    fun openGPUAndCPU() {
        // For example, on an 8-core device the record has ep "cpu_gpu", eb "8" and au the hardware
        // name. A null Build.HARDWARE gives "".
        collectSdkEvent("cpu_gpu", DeviceUtil.getCPUCores().toString(), Build.HARDWARE ?: "")
    }

    /** The game's area: "cn" is the mainland, any other the overseas domains. */
    fun gameRegion(gameRegion: String) {
        setLocalEnv(gameRegion)
    }

    /** The SDK's collect values as JSON. */
    fun getSdkParams(): String {
        // The imei and mac values come through getImei and getMac, which give "" when unknown. The
        // gaid may be null.
        val json = JSONObject()
        json["sdkVersion"] = AppInfoData.getVersion()
        json["channel"] = AppInfoData.getChannel()
        json["appId"] = AppInfoData.getAppId()
        json["processId"] = Utils.getProcessId(context)
        json["device"] = Utils.getHwyChannelDevicesId(context)
        json["imei"] = getImei()
        json["mac"] = getMac()
        json["gaid"] = gaid()
        return json.toJSONString()
    }

    fun gameReportEventToGam(params: Params) {
        // Goes through collectInfo, so only the keys it reads reach the record. The same holds for
        // the other game* wrappers below.
        reportEventToGam(collectInfo(params))
    }

    fun gameCollectGameStart(params: Params) {
        collectGameStart(collectInfo(params))
    }

    /** Game behaviour keys and values; ZaltadorCollect.collectGameBehaviour keeps them to itself. */
    fun gameCollectGameBehaviour(params: Params) {
        // Every value is sent as its toString(); for example, {"level": 5} becomes {"level": "5"}.
        ZaltadorCollect.getInstance().collectGameBehaviour(context, params.maps.mapValues { it.value.toString() })
    }

    fun gameCollectGameDownload(params: Params) {
        collectSdkPatchDownload(collectInfo(params))
    }

    /** A patch download step, the game's or code push's, as a game-download record. */
    override fun collectSdkPatchDownload(info: CollectInfo) {
        // Unlike activate and start, the ids here come from AppInfoData as stored by
        // initApplication, not from projectInfo.
        val downloadInfo = GameDownloadInfo()
        downloadInfo.eventType = info.eventType
        downloadInfo.processState = info.processState
        downloadInfo.patchId = info.patchId
        downloadInfo.extraParams = info.extraParams
        downloadInfo.errorCode = info.errorCode
        downloadInfo.errorInfo = info.errorInfo
        downloadInfo.url = info.url
        downloadInfo.sdkChannel = AppInfoData.getChannel()
        downloadInfo.adId = AppInfoData.getAdCode()
        downloadInfo.productId = AppInfoData.getAppId()
        downloadInfo.sdkVersion = AppInfoData.getVersion()
        ZaltadorCollect.getInstance().collectGameDownload(context, downloadInfo)
    }

    fun gameDoNetworkError(params: Params) {
        networkError(collectInfo(params))
    }

    fun gameCollectEvent(params: Params) {
        collectEvent(collectInfo(params))
    }

    /** Uploads the screenshot at params "path" to ad/uploadFile. */
    fun screenShotCollect(params: Params) {
        // Without an attached activity the method returns before uploading. The image goes in the
        // second argument with the log slot null; logDataCollect does the reverse.
        ZaltadorCollect.getInstance().collectUploadImageAndLog(activity ?: return, File(params.getString("path")), null)
    }

    /** Uploads the log file at params "path" to ad/uploadFile. */
    fun logDataCollect(params: Params) {
        ZaltadorCollect.getInstance().collectUploadImageAndLog(activity ?: return, null, File(params.getString("path")))
    }

    /** The game's own record: eb, em, ep, ec and pn as the game names them. */
    fun gameCollectReportData(params: Params) {
        val info = UserDefinedInfo()
        info.elementBuiltId = params.getString("eb")
        info.elementId = params.getString("em")
        info.elementProcedureId = params.getString("ep")
        info.errorCode = params.getString("ec")
        info.pollingNumber = params.getString("pn")
        ZaltadorCollect.getInstance().collectUserDefined(context, info)
    }

    override fun getImei(): String = Utils.imei ?: ""

    override fun getMac(): String = AppInfoData.getMac() ?: ""

    override fun gaid(): String? = Utils.mGAID

    override fun doGAIDTask() {
        Utils.doGAIDTask(context)
    }

    override fun activate() {
        // The ids are read from projectInfo and adCode at call time. Without an appsflyerProtocol
        // the id is "". After sending, gdtProtocol?.startApp runs, if the protocol is present.
        val info = ActivateInfo()
        info.advertisementId = adCode()
        info.productId = projectInfo().appId
        info.sdkChannelCode = projectInfo().channel
        info.setSDKVersion(projectInfo().sdkVersion)
        info.appflyerId = appsflyerProtocol?.getUnigueId() ?: ""
        info.appVersion = AppInfoData.getAppVersion()
        ZaltadorCollect.getInstance().collectActivate(context, info)
        gdtProtocol?.startApp()
    }

    override fun start() {
        // Carries fewer fields than activate: no app version or appsflyer id.
        val info = StartInfo()
        info.setSDKVersion(projectInfo().sdkVersion)
        info.adId = adCode()
        info.productId = projectInfo().appId
        info.sdkChannelCode = projectInfo().channel
        ZaltadorCollect.getInstance().collectStart(context, info)
    }

    /** "cn" or "" is the mainland; any other area is overseas. */
    override fun setLocalEnv(location: String) {
        // The match ignores case. For example, "CN" and "" give DOMESTIC, while "tw" gives
        // OVERSEAS.
        ZaltadorCollect.getInstance().setLocalEnvConstants(
            if (location.isEmpty() || location.equals("cn", true)) LocalEnvConstants.DOMESTIC else LocalEnvConstants.OVERSEAS
        )
    }

    override fun sdkLoginFinish(info: ChannelInfo) {
        // The passport is not set on SDKLoginInfo; it is passed to collectSDKLogin as a separate
        // argument.
        val loginInfo = SDKLoginInfo()
        loginInfo.userId = info.uid
        loginInfo.loginType = info.loginType
        loginInfo.extendE5 = info.extE5
        loginInfo.sdkVersion = projectInfo().sdkVersion
        loginInfo.adId = adCode()
        loginInfo.productId = projectInfo().appId
        ZaltadorCollect.getInstance().collectSDKLogin(context, loginInfo, info.passport)
    }

    override fun collectGameStart(info: CollectInfo) {
        // Like the download record, the ids come from AppInfoData rather than projectInfo.
        val startInfo = GameStartInfo()
        startInfo.startUpType = info.startUpType
        startInfo.eventId = info.eventId
        startInfo.extraParams = info.extraParams
        startInfo.errorCode = info.errorCode
        startInfo.errorInfo = info.errorInfo
        startInfo.url = info.url
        startInfo.sdkChannel = AppInfoData.getChannel()
        startInfo.adId = AppInfoData.getAdCode()
        startInfo.productId = AppInfoData.getAppId()
        startInfo.sdkVersion = AppInfoData.getVersion()
        ZaltadorCollect.getInstance().collectGameStart(context, startInfo)
    }

    override fun collectEvent(info: CollectInfo) {
        // The game's em goes into the ed slot. For example, em "shop", ep "main", eb "buy" give ed
        // "shop", ep "main", eb "buy".
        val eventInfo = eventInfo(info.em, info.ep, info.eb, info.au)
        eventInfo.ppi = info.ppi
        eventInfo.eone = info.eone
        // The adCode from the game replaces the adCode() value only when it is non-empty.
        if (info.adCode.isNotEmpty()) eventInfo.adId = info.adCode
        ZaltadorCollect.getInstance().collectEvent(context, eventInfo)
    }

    override fun networkError(info: CollectInfo) {
        // The constructor takes askType, url, errorCode, version, ad code and errorInfo, in that
        // order. This differs from this method's own parameter order, so a change here must keep
        // the positions.
        networkError(info.askType, info.errorCode, info.errorInfo, info.url)
    }

    /** The status the router passes, as an SDK event "gam". */
    override fun reportEventToGam(info: CollectInfo) {
        // The status goes in eb and au is "". For example, status "ok" gives ep "gam", eb "ok".
        collectSdkEvent("gam", info.status)
    }

    /** A created order, as an SDK event "zhifu" with the order number. */
    override fun collectZhifuBehavior(info: CollectInfo) {
        collectSdkEvent("zhifu", info.orderNo)
    }

    /** Read phone state may now be granted: the device ids are read again. */
    override fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        // The arrays are not checked; every call re-reads the device ids.
        Utils.init(context)
    }

    override fun collectSdkEvent(ep: String, eb: String) {
        // The module is always "SDK", and this overload sends au as "".
        ZaltadorCollect.getInstance().collectEvent(context, eventInfo("SDK", ep, eb, ""))
    }

    override fun collectSdkEvent(ep: String, eb: String, au: String) {
        ZaltadorCollect.getInstance().collectEvent(context, eventInfo("SDK", ep, eb, au))
    }

    override fun networkError(askType: String, errorCode: String, errorInfo: String, url: String) {
        ZaltadorCollect.getInstance().collectNetWorkError(
            context, NetWorkErrorInfo(askType, url, errorCode, projectInfo().sdkVersion, adCode(), errorInfo)
        )
    }

    private fun eventInfo(ed: String, ep: String, eb: String, au: String): EventInfo {
        // Every field is read at call time, so a record built before initApplication still takes
        // its ids from projectInfo and adCode directly.
        val eventInfo = EventInfo()
        eventInfo.ed = ed
        eventInfo.ep = ep
        eventInfo.eb = eb
        eventInfo.au = au
        eventInfo.pd = projectInfo().appId
        eventInfo.sdkVersion = projectInfo().sdkVersion
        eventInfo.sdkChannelCode = projectInfo().channel
        eventInfo.adId = adCode()
        return eventInfo
    }

    /** The game's event data under the CollectInfo names. */
    private fun collectInfo(params: Params): CollectInfo {
        // Each key is copied into the CollectInfo field of the same name; a caller decides which
        // ones matter.
        val info = CollectInfo()
        info.errorCode = params.getString("errorCode")
        info.errorInfo = params.getString("errorInfo")
        info.url = params.getString("url")
        info.eventType = params.getString("eventType")
        info.extraParams = params.getString("extraParams")
        info.askType = params.getString("askType")
        info.patchId = params.getString("patchId")
        info.processState = params.getString("processState")
        info.startUpType = params.getString("startUpType")
        info.status = params.getString("status")
        info.eventId = params.getString("eventId")
        info.em = params.getString("em")
        info.ep = params.getString("ep")
        info.eb = params.getString("eb")
        info.ppi = params.getString("ppi")
        info.eone = params.getString("eone")
        info.au = params.getString("au")
        info.adCode = params.getString("adCode")
        return info
    }

    /** The GDT ad code when a GDT component is there, else the channel's ad code. */
    private fun adCode(): String = gdtProtocol?.getAdCode() ?: com.dratetor.router.core.Util.channelComponent?.adCode ?: ""
}
