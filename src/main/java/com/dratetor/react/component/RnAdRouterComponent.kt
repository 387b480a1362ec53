/*
 * Routes ad-attribution events from the React Native side to the AppsFlyer and Firebase protocols.
 * onCreate decodes a Base64 JSON array from param "p1" into eventPool, keyed by ad_name. Both
 * report entry points pass their params to analysisEvent, which branches on selfEventName.
 * "ad_custom" events consult eventPool to decide which platform gets which value, and "purchase"
 * sends the raw event data to both. Each send is skipped while its protocol field is null.
 */
package com.dratetor.react.component

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Base64

import bjm.fastjson.JSON
import bjm.fastjson.JSONArray
import bjm.fastjson.JSONObject

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.protocol.function.AdAppsFlyerProtocol
import com.dratetor.router.protocol.function.AdEventProtocol
import com.dratetor.router.protocol.function.AdFirebaseProtocol
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.utils.Params

import kotlin.text.Charsets

/**
 * @Description: RN 广告事件路由组件
 */
class RnAdRouterComponent : ExtendServiceComponent(), ReactBundleProtocol, AdEventProtocol {

    /**
     * Maps ad_name to its ad_data object, which may be empty. An item without ad_name is stored
     * under the empty-string key.
     */
    private val eventPool = mutableMapOf<String, JSONObject>()

    private var adAppsFlyerProtocol: AdAppsFlyerProtocol? = null
    private var adFirebaseProtocol: AdFirebaseProtocol? = null

    override fun bundleName(): String? {
        return null
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun onCreate(activity: Activity, params: Params) {
        super.onCreate(activity, params)
        // p1 为 Base64 编码的广告事件配置 JSON 数组
        val encodedConfig: String? = params.getString("p1")
        // A missing or empty p1 leaves eventPool empty, so every later ad_custom event stops at
        // the pool lookup.
        if (encodedConfig.isNullOrEmpty()) {
            Debugger.error("Ad Event JsonArray is empty")
            return
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
        // catches it.
        val configJson = String(Base64.decode(encodedConfig, Base64.DEFAULT), Charsets.UTF_8)
        Debugger.info("AD event jsonArr:$configJson")
        // A null parse result is treated as an empty array.
        val jsonArray = JSON.parseArray(configJson) ?: JSONArray()
        for (i in 0 until jsonArray.size) {
            // The try is per item, so a bad entry is printed and skipped while the rest still
            // load.
            try {
                val item = jsonArray.getJSONObject(i) ?: JSONObject()
                val adName = item.getString("ad_name") ?: ""
                // For a duplicate ad_name, the first occurrence wins.
                if (!eventPool.containsKey(adName)) {
                    val data = item.getJSONObject("ad_data") ?: JSONObject()
                    eventPool[adName] = data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        Debugger.info(eventPool.toString())
    }

    /**
     * Example: with adName "ad_custom" and adValue "level5", the lookup key is "ad_custom_level5".
     * If the "af" object maps that key to "lv5", then "lv5" is sent to AppsFlyer. If it has no
     * mapping and platform contains "af", the raw "level5" is sent. Otherwise nothing is sent.
     * Firebase is checked the same way, independently.
     */
    private fun adCustomEvent(adName: String, platform: String, adValue: String) {
        Debugger.info("adCustomEvent eventName: $adName, platform: $platform, eventValue: $adValue")
        // A missing customName reaches this method as an empty value, so nothing is sent.
        if (adValue.isEmpty()) {
            Debugger.info("广告事件值为空")
            return
        }
        if (!eventPool.containsKey(adName)) {
            Debugger.info("广告事件与配置json不匹配:$adName")
            return
        }
        val eventJson = eventPool[adName]

        if (eventJson.isNullOrEmpty()) {
            Debugger.info("广告事件配置数据为空:$adName")
            return
        }
        val key = adName + "_" + adValue

        if (eventJson.containsKey("af")) {
            val afEventJson = eventJson.getJSONObject("af") ?: JSONObject()
            if (!afEventJson.isEmpty()) {
                val afValue: String? = afEventJson.getString(key)
                Debugger.info("adCustomEvent afValue = $afValue")
                // contains is a substring test, so a platform such as "af,firebase" enables the
                // raw fallback for both.
                if (afValue.isNullOrEmpty() && platform.isNotEmpty()) {
                    if (platform.contains("af")) {
                        sendAfEvent(adValue)
                    }
                } else if (!afValue.isNullOrEmpty()) {
                    sendAfEvent(afValue)
                }
            } else {
                Debugger.info("afEventJson is empty")
            }
        }


        if (eventJson.containsKey("firebase")) {
            val firebaseEventJson = eventJson.getJSONObject("firebase") ?: JSONObject()
            if (!firebaseEventJson.isEmpty()) {
                val firebaseValue = firebaseEventJson.getString(key)
                Debugger.info("adCustomEvent firebaseValue = $firebaseValue")
                if (firebaseValue.isNullOrEmpty() && platform.isNotEmpty()) {
                    if (platform.contains("firebase")) {
                        sendFirebaseEvent(adValue)
                    }
                } else if (!firebaseValue.isNullOrEmpty()) {
                    sendFirebaseEvent(firebaseValue)
                }
            } else {
                Debugger.info("firebaseEventJson is empty")
            }
        }

    }

    /**
     * The "values" string is parsed as a JSON object. A missing, empty or null result becomes an
     * empty object, so the branches below never see null.
     */
    private fun analysisEvent(params: Params) {
        val eventName: String = params.getString("selfEventName")

        var eventData: JSONObject? = null
        if (params.containsKey("values")) {
            val eventValue: String = params.getString("values")

            if (eventValue.isNotEmpty()) {
                eventData = JSON.parseObject(eventValue)
            }
        }
        if (eventData == null) {
            eventData = JSONObject()
        }

        when (eventName) {
            "ad_custom" -> {
                val platform: String = params.getString("platform")
                val customName = eventData.getString("customName")
                // eventName is always "ad_custom" here, so that is the eventPool entry consulted.
                adCustomEvent(eventName, platform, customName ?: "")
            }

            "purchase" -> {
                // The whole values object is sent unchanged to both platforms, without consulting
                // eventPool or platform.
                val result = eventData.toString()
                sendAfEvent(result)
                sendFirebaseEvent(result)
            }

            else -> {
                // Any other event name is only logged.
                Debugger.info("广告事件未匹配:$eventName")
                Debugger.info("广告事未匹配的值:$eventData")
            }
        }
    }

    fun doAdEventCustomReport(params: Params) {
        Debugger.info("doAdEventCustomReport:$params")
        analysisEvent(params)
    }

    /**
     * Behaves exactly like doAdEventCustomReport.
     */
    fun doAdEventCommonReport(params: Params) {
        Debugger.info("doAdEventCommonReport:$params")

        analysisEvent(params)
    }

    override fun moduleName(): String {
        return "AdRouterComponent"
    }

    override fun adSecondLogin() {
    }

    override fun adCreateRoleStart() {
    }

    override fun adCreateRoleComplete() {
    }

    override fun adGuideStart() {
    }

    override fun adGuideComplete() {
    }

    override fun adPatchStart() {
    }

    override fun adPatchComplete() {
    }

    override fun adGameStart() {
    }

    override fun adLevelChange(jsonObject: JSONObject) {
    }

    override fun adOnlineTime(jsonObject: JSONObject) {
    }

    override fun adCustom(jsonObject: JSONObject) {
    }

    /**
     * When the protocol is null, this does nothing.
     */
    private fun sendAfEvent(result: String) {
        adAppsFlyerProtocol?.customEvent(result)
    }

    private fun sendFirebaseEvent(result: String) {
        adFirebaseProtocol?.customEvent(result)
    }

    /**
     * The token is forwarded only to AppsFlyer, and nothing happens while that protocol is null.
     */
    override fun uninstallListener(token: String) {
        adAppsFlyerProtocol?.uninstallListener(token)
    }


    /**
     * Each call returns a new AdRouterPackage instance.
     */
    override fun getReactPackage(): AdRouterPackage {
        return AdRouterPackage()
    }
}
