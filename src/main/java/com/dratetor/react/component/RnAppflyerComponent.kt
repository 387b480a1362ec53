/*
 * Bridges the game's analytics calls to the AppsFlyer SDK and mirrors each report into the shared
 * collection pipeline. initApplication reads the key, revenue multiplier and currency from Params,
 * starts AppsFlyer and records its settings in afParams for afterInit to check. Lifecycle
 * callbacks and the React, cocos and ad-router entry points mostly route into trackSelfDefine,
 * trackPurchaseEvent or subsPurchase. Each of these logs an AppsFlyer event and then calls
 * updateCollectEvent. That method reuses one CollectInfo, stamping it with the role id and a
 * sandbox flag set by zhifuFinish. initApplication must run first, or multiple and mCurrency keep
 * their defaults.
 */
package com.dratetor.react.component

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.appsflyer.AppsFlyerLib
import com.dratetor.router.component.OverseasAdServiceComponent
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.protocol.function.AdAppsFlyerProtocol
import com.dratetor.router.protocol.function.AppsflyerProtocol
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.utils.Params

import java.util.Locale

class RnAppflyerComponent : OverseasAdServiceComponent(), AppsflyerProtocol, AdAppsFlyerProtocol, ReactBundleProtocol {

    /**
     * Revenue multiplier for non-Taiwan-agent payments; stays 0 until initApplication sets it, so
     * a payment reported earlier would carry 0.0.
     */
    private var multiple: Int = 0
    /**
     * Set from each finished payment and consumed by the next purchase-type collect event.
     */
    private var sandbox: Boolean = false
    /**
     * True only before the first initApplication, so the collection environment is reset only on
     * re-initialization.
     */
    private var isFirst:Boolean = true

    /**
     * One instance is reused for every collect event; au and eone are written only conditionally,
     * so values set by an earlier event remain in later ones.
     */
    private val collectInfo by lazy { CollectInfo() }
    /**
     * Currency applied by subsPurchase, which ignores any per-purchase currency.
     */
    private var mCurrency: String = ""

    companion object {
        /**
         * Purchase event name; script-supplied names equal to it are routed to subsPurchase
         * instead of being logged as plain events.
         */
        private const val SUBSCRIBE_EVENT_NAME = "af_purchase"
        val TAG: String = RnAppflyerComponent::class.java.simpleName
    }

    private val afParams = JSONObject()

    override fun initApplication(params: Params) {
        super.initApplication(params)
        // extraSign must contain an underscore; e.g. "x_test" selects "test", and without one the
        // index access throws.
        if (!isFirst){
            //重新初始化时根据 extraSign 重设采集环境
            CollectionHelper.setLocalEnv(projectInfo().extraSign.split("_")[1])
        }
        isFirst = false
        val appsFlyKey =  params.getString("appkey", "p2")
        // Empty or null gives 1, "2" gives 2; non-numeric text throws NumberFormatException from
        // parseInt.
        multiple =  if (params.getString("multiple", "p3").isNullOrEmpty()) 1 else  Integer.parseInt(params.getString("multiple", "p3"))
        mCurrency =  params.getString("currency", "p5")

        Debugger.info("appsFlyKey : $appsFlyKey", TAG)
        AppsFlyerLib.getInstance().setDebugLog(true)
        // init registers the conversion listener and must come before start.
        AppsFlyerLib.getInstance()
            .init(appsFlyKey, CompAppsFlyerConversionListener(), application)
        AppsFlyerLib.getInstance().start(application)

        afParams["appsFlyKey"] = appsFlyKey
        afParams["multiple"] = multiple
    }

    override fun init(params: Params) {
        super.init(params)
        Debugger.info("init", TAG)
        // context must be non-null here; sdk_installs is sent only when isSdkInstall reports true.
        if (isSdkInstall(context!!)) {
            trackSelfDefine("sdk_installs")
        }
    }

    /**
     * Passes the settings recorded by initApplication to the check tool as JSON, if that tool
     * exists; before initApplication the object is empty.
     */
    fun afterInit() {
        ToolHelper.checkTool()?.checkComponentParams("AppsFlyer插件", afParams.toJSONString())
    }

    override fun levelChange(params: Params) {
        Debugger.info("AF等级变化事件", TAG)
    }

    override fun sdkAccountRegister(info: ChannelInfo) {
        // area and accountsType are only logged; the event sent is always "register".
        val area = projectInfo().area.lowercase(Locale.getDefault())
        val accountsType = info.accountsType
        Debugger.info("AF注册事件:area:" + area + "-AccountsType:" + accountsType, TAG)
        trackSelfDefine("register")
    }

    override fun enterGame(params: Params) {
        Debugger.info("进入游戏-地区:" + projectInfo().area, TAG)
        val channelId = projectInfo().channel
        // Login is reported only for channel ids containing "pg_" or "tg_".
        if (channelId.contains("pg_") || channelId.contains("tg_")) {
            trackSelfDefine("login")
        }
    }

    override fun createRole(params: Params) {
        Debugger.info("AF创角事件", TAG)
        trackSelfDefine("createrole")
    }

    override fun zhifuFinish(info: PurchaseInfo) {
        Debugger.info("支付完成,即将上报支付事件.info:$info", TAG)
        sandbox = info.isSandbox
        // isAgent is false only for area "tw" in any case with a channel containing "pg"; if
        // reading project info throws, it stays true.
        var isAgent = true
        try{
            isAgent = !("tw".equals(projectInfo().area, ignoreCase = true) && projectInfo().channel.contains("pg"))
        } catch (e:Exception){
        }
        Debugger.info("是否为台湾代理游戏:${!isAgent}", TAG)
        if (isAgent){
            // e.g. money "10" with multiple 2 reports "20.0"; unparsable money throws here
            // uncaught.
            trackPurchaseEvent((info.money.toDouble() * multiple).toString(), info.contentType, info.contentId, info.currency)
        } else{
            // Taiwan agent branch ignores multiple and triples the amount, e.g. "10" gives "30.0";
            // unparsable money is reported unchanged.
            val money = try {
                (info.money.toFloat() * 3).toString()
            } catch (e: Exception) {
                info.money
            }
            trackPurchaseEvent(money, info.contentType, info.contentId, info.currency)
        }
    }

    override fun getUnigueId(): String {
        // Returns an empty string when the UID is null or the SDK call throws.
        val uniqueId = try {
            AppsFlyerLib.getInstance().getAppsFlyerUID(context) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        Debugger.info("appFlyer GetAppflyerUnigueId :$uniqueId", TAG)
        return uniqueId
    }

    override fun trackCompleteRegistration() {
        Debugger.info("appFlyer trackCompleteRegistration")
        val eventValue: MutableMap<String, Any> = LinkedHashMap()
        eventValue["af_registration_method"] = "registration"
        // The collect copy uses an empty ep and "register" as eb.
        AppsFlyerLib.getInstance().logEvent(context, "af_complete_registration", eventValue)
        updateCollectEvent("", "register")
    }


    override fun trackLevelEvent(level: String) {}

    override fun trackLoginEvent() {}

    override fun trackPurchaseEvent(money: String, contentType: Any, contentId: Any, currency: Any) {
        try {
            Debugger.info("appFlyer trackPurchaseEvent appflyer money: $money contentType: $contentType contentId: $contentId currency: $currency multiple: $multiple", TAG)
            // Empty money skips both AppsFlyer and the collect event; if stringTool is null the
            // check is bypassed.
            if (ToolHelper.stringTool()?.isEmpty(money) == true) {
                Debugger.info("金额为空,取消上报", TAG)
                return
            }
            val eventValue: MutableMap<String, Any> = LinkedHashMap()
            eventValue["af_revenue"] = money
            eventValue["af_content_type"] = contentType
            eventValue["af_content_id"] = contentId
            eventValue["af_currency"] = currency
            Debugger.info("appid:${projectInfo().appId},channel:${projectInfo().channel}", TAG)
            val subPurchaseType =
                if ("32" == projectInfo().appId && projectInfo().channel.contains("jp")) "purchase" else SUBSCRIBE_EVENT_NAME
            AppsFlyerLib.getInstance().logEvent(context, subPurchaseType, eventValue)
            // The collect body carries only revenue and currency.
            updateCollectEvent(
                subPurchaseType, JSONObject().apply {
                    put("af_revenue", money)
                    put("af_currency", currency)
                }.toString()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun trackSelfDefine(eventName: String) {
        try {
            Debugger.info("appFlyer TrackSelfDefine eventName :$eventName", TAG)
            val eventValue: MutableMap<String, Any> = LinkedHashMap()
            // With a non-empty role id the event carries af_role_id; otherwise, or when stringTool
            // is null, the event name is its own key and value.
            if (ToolHelper.stringTool()?.isEmpty(proxyPool().roleInfo.id) == false) {
                eventValue["af_role_id"] = proxyPool().roleInfo.id
            } else {
                eventValue[eventName] = eventName
            }
            AppsFlyerLib.getInstance().logEvent(context, eventName, eventValue)
            updateCollectEvent("", eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun trackUpdate(contentId: String) {
        try {
            Debugger.info("appFlyer trackUpdate appflyer contentId : $contentId", TAG)
            val eventValue: MutableMap<String, Any> = LinkedHashMap()
            eventValue["af_content_id"] = contentId
            AppsFlyerLib.getInstance().logEvent(context, "af_update", eventValue)
            // Collected with ep "updateEvent" and the content id as eb.
            updateCollectEvent("updateEvent", contentId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun trackUpdateServerUninstallToken(token: String) {
        try {
            Debugger.info("appsflyer uninstall token", TAG)
            AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
            // The token itself is not copied into the collect event.
            updateCollectEvent("", "trackUpdateServerUninstallToken")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun gameDoAppflyerTrackSelfDefine(params: Params) {
        val selfEventName = params.getString("selfEventName")
        val values = params.getString("values")
        Debugger.info("AF自定义事件:$selfEventName", TAG)
        // values must be JSON for the purchase case; a parse failure is not caught here.
        if (SUBSCRIBE_EVENT_NAME == selfEventName) {
            val info = PurchaseInfo()
            val json = JSON.parseObject(values)
            info.money = json.getString("af_revenue")
            // contentType is filled in, but subsPurchase reads only money.
            info.contentType = json.getString("af_content_type")
            subsPurchase(info)
            return
        }
        trackSelfDefine(selfEventName)
    }


    /**
     * Native package for React; no separate bundle is named.
     */
    override fun getReactPackage(): Any = AppflyerPackage()
    override fun moduleName(): String = "AppflyerComponent"
    override fun bundleName(): String? {
        return null
    }


    /*
  * cocos调用
  * */
    fun getCocos2DSelfDefine(params: Params) {
        Debugger.info("AF:$params")
        val content = params.getString("appsflyer_report_content")//自定义事件名称
        val values = params.getString("appsflyer_report_values")
        if (SUBSCRIBE_EVENT_NAME == content) {
            //订阅
            val info = PurchaseInfo()
            val json = JSON.parseObject(values)
            info.money = json.getString("af_revenue")
            info.contentType = json.getString("af_content_type")
            subsPurchase(info)
            return
        } else if (content.isNotEmpty()) {
            //事件
            trackSelfDefine(content)
        }
    }

    private fun subsPurchase(purchaseInfo: PurchaseInfo) {
        Debugger.info("AF Google订阅上报", TAG)
        val eventValue: MutableMap<String, Any> = LinkedHashMap()
        eventValue["af_revenue"] = purchaseInfo.money
        // Currency comes from initApplication, not from the purchase.
        eventValue["af_currency"] = mCurrency
        AppsFlyerLib.getInstance().logEvent(context, SUBSCRIBE_EVENT_NAME, eventValue)
        updateCollectEvent(
            SUBSCRIBE_EVENT_NAME, JSONObject().apply {
                put("af_revenue", purchaseInfo.money)
                put("af_currency", mCurrency)
            }.toString()
        )
    }

    /**
     * ep names the event type and eb holds its body; em is always "AF".
     */
    private fun updateCollectEvent(ep: String, eb: String) {
        Debugger.info(
            "CollectUpdateEvent ep:" + ep + "-eb:" + eb + "-eone:" + sandbox
                    + "- au:" + proxyPool().roleInfo.id, TAG
        )
        if (ToolHelper.stringTool()?.isEmpty(proxyPool().roleInfo.id) == false) {
            collectInfo.au = proxyPool().roleInfo.id
        }
        // sandbox is cleared once it has marked eone, so only a later sandbox payment can set it
        // again.
        if ("af_purchase" == ep || "purchase" == ep) {
            if (sandbox) {
                collectInfo.eone = "1"
                sandbox = false
            }
        }
        collectInfo.em = "AF"
        collectInfo.ep = ep
        collectInfo.eb = eb
        CollectionHelper.collectEvent(collectInfo)
    }

    /**
     * From the ad-event router: a JSON object is a purchase payload, logged as af_purchase with its
     * own keys; any other text is the name of an event.
     */
    override fun customEvent(result: String) {
        // Text that fails to parse or yields null is treated as an event name.
        val json = try {
            JSON.parseObject(result)
        } catch (e: Exception) {
            null
        }
        if (json == null) {
            trackSelfDefine(result)
            return
        }
        // The parsed object becomes the event values, while the collect body keeps the raw string.
        AppsFlyerLib.getInstance().logEvent(context, SUBSCRIBE_EVENT_NAME, json)
        updateCollectEvent(SUBSCRIBE_EVENT_NAME, result)
    }

    //appsflyer 后台 卸载追踪 监听
    override fun uninstallListener(token: String) {
        // Sends the token through the application context and records no collect event.
        AppsFlyerLib.getInstance().updateServerUninstallToken(application, token)
    }
}
