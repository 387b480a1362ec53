/*
 * Publishes project configuration to React Native JavaScript, both as module constants and as
 * promise-returning lookups. Nearly every value comes from the ProjectInfo held by the proxy pool.
 * A few methods write back into that shared state: the area and preStatus. getConstants also
 * gathers per-plugin init parameters from the pool's SDK XML params, skipping entries that are
 * empty.
 */
package sdk.proxy.component.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.utils.ReflectUtils
import com.dratetor.router.helper.ChannelHelper
import com.dratetor.router.helper.ParamsHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.model.ProjectInfo
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.utils.Params
import java.util.LinkedHashMap
import sdk.proxy.protocol.StringToolProtocol

@Suppress("unused")
class ProjectInfoModule constructor(reactContext: ReactApplicationContext) :
	ReactContextBaseJavaModule(reactContext) {

	/**
	 * Both protocol fields are nullable, and every use goes through a safe call, so a missing
	 * protocol yields skipped checks or empty strings rather than a crash.
	 */
	private var stringToolProtocol: StringToolProtocol? = null

	private var collectionProtocol: CollectionProtocol? = null

	// 自定义模块名称
	override fun getName(): String {
		return "ProjectInfoModule"
	}

	init {
		// 组件通信协议解析-必要节点-用于解析协议注入
		inject(this)
	}

	/**
	 * Builds a fresh map on each call, so values reflect ProjectInfo at that moment.
	 */
	override fun getConstants(): Map<String, Any> {
		val constants: MutableMap<String, Any> = LinkedHashMap()
		val projectInfo = projectInfo()
		constants["channel"] = projectInfo.channel
		// "Operator" repeats channel and "appCode" repeats appTitle, so both JS names stay
		// available with identical values.
		constants["Operator"] = projectInfo.channel
		constants["appTitle"] = projectInfo.appTitle
		constants["appCode"] = projectInfo.appTitle
		constants["appKey"] = projectInfo.appKey
		constants["serverVersion"] = projectInfo.serverVersion
		constants["appId"] = projectInfo.appId
		constants["languageName"] = projectInfo.languageName
		constants["area"] = projectInfo.area
		constants["extraSign"] = projectInfo.extraSign
		constants["enterType"] = projectInfo.enterType
		constants["proDomain"] = projectInfo.proDomain
		constants["sitDomain"] = projectInfo.sitDomain
		constants["proxyDomain"] = projectInfo.proxyDomain
		constants["currentPluginsLength"] = projectInfo.currentPlugins.size
		constants["adCode"] = ChannelHelper.getAdCode()

		// 插件参数
		var sdkXmlParams = ProxyPool.getInstance().getField<Any>("RT_SdkXmlParams") as Params?
		if (sdkXmlParams == null) {
			sdkXmlParams = Params()
		}
		// For a plugin named "pay", the property "sdkParams_pay" is looked up and stored as
		// "pay_init_params". A value that is empty or trims to "{}" adds no key at all, so JS only
		// sees parameters that carry content. A kept value is stored untrimmed.
		for (pluginName in projectInfo.currentPlugins) {
			val sdkParams = ParamsHelper.getSdkXmlProperty("sdkParams_$pluginName", sdkXmlParams)
			// 以下减少出现"{}"空json的js层处理
			if (stringToolProtocol?.isEmpty(sdkParams) == true) {
				continue
			}
			val jsonBody = sdkParams.trim()
			if ("{}" == jsonBody) {
				continue
			}
			constants["${pluginName}_init_params"] = sdkParams
		}
		constants["nativeCode"] = projectInfo.nativeCode
		// An enterType of 0 means false here; any other value, for example 2, gives true.
		constants["isYcProxy"] = projectInfo.enterType != 0
		constants["packageName"] = reactApplicationContext.packageName
		constants["deviceId"] = AppInfoData.getUniqueId()
		constants["networkInfo"] =
			collectionProtocol?.simCardCourtryCodeAndWorkCode ?: ""
		constants["ignoreYCCheck"] = projectInfo.ignoreYCCheck
		constants["clientDomain"] = projectInfo.clientDomain
		constants["pType"] = projectInfo.pType
		constants["gameArea"] = projectInfo.gameArea
		constants["sdkVersion"] = projectInfo.sdkVersion
		constants["appName"] = ToolHelper.appTool()?.getAppName() ?: ""
		constants["BugFlyID"] = projectInfo.bugFlyId
		constants["BugFlyUrl"] = projectInfo.bugFlyUrl
		constants["SdkParamsAppId"] = projectInfo.sdkParamsAppID
		constants["sdkParamsArea"] = projectInfo.sdkParamsArea
		constants["newPushDomain"] = projectInfo.newPushDomain
		return constants
	}

	@ReactMethod
	fun setArea(area: String) {
		projectInfo().area = area
	}

	/**
	 * 获取设备码
	 */
	@ReactMethod
	fun getImei(promise: Promise) {
		promise.resolve(AppInfoData.getUniqueId())
	}

	@ReactMethod
	fun getAdCode(promise: Promise) {
		promise.resolve(ChannelHelper.getAdCode())
	}

	@ReactMethod
	fun getProjectInfoValue(field: String, promise: Promise) {
		// Reads the named ProjectInfo field reflectively and returns it as a string, so a boolean
		// field comes back as "true" or "false".
		val value = ReflectUtils.reflect(projectInfo()).field(field).get<Any>()
		promise.resolve(value.toString())
	}

	/**
	 * 是否微端包
	 */
	@ReactMethod
	fun checkMicroPackage(promise: Promise) {
		promise.resolve(ProxyPool.getInstance().isMicroEnv)
	}

	/**
	 * 是否微端云包
	 */
	@ReactMethod
	fun checkMicroCloudPackage(promise: Promise) {
		promise.resolve(ProxyPool.getInstance().isCloudEnv)
	}

	@ReactMethod
	fun checkFullApkPackage(promise: Promise) {
		promise.resolve(ProxyPool.getInstance().isFullApkEnv)
	}

	/**
	 * 是否联运微端
	 */
	@ReactMethod
	fun checkConnectMicroPackage(promise: Promise) {
		promise.resolve(projectInfo().isConnectMicroPackage)
	}

	private fun projectInfo(): ProjectInfo {
		return ProxyPool.getInstance().projectInfo
	}

	@ReactMethod
	fun setPreStatus(preStatus: String) {
		ProxyPool.getInstance().preStatus = preStatus
	}
}
