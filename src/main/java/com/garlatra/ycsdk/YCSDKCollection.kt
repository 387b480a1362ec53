/*
 * Sends analytics records for network errors, game behaviour, downloads and start-up to
 * SDKProxyManager as JSON text. One lazily built instance owns a reusable jsonObj, and each method
 * puts into it a fresh eventData built from its nullable string arguments. Each method then sets a
 * fixed eventName and sends the serialized object. Every method here sets eventData, so none needs
 * to remove it.
 */
package com.garlatra.ycsdk

import bjm.fastjson.JSONObject
import com.GF.framework.SDKProxyManager
import kotlin.jvm.JvmStatic
import kotlin.Throws

class YCSDKCollection private constructor() {
    companion object {
        @JvmStatic
        val instance: YCSDKCollection by lazy { YCSDKCollection() }
    }

    /**
     * Each call overwrites both eventName and eventData, so what is sent never depends on an
     * earlier call.
     */
    var jsonObj = JSONObject()

    /**
     * The eventName sent is doNetworkError, while the other three methods send their own method
     * names as eventName.
     */
    @Throws(InterruptedException::class)
    fun collectNetworkError(errorCode: String?, errorInfo: String?, errorUrl: String?): Unit{
        val eventData = JSONObject();
        eventData["errorCode"] = errorCode;
        eventData["errorInfo"] = errorInfo;
        eventData["errorUrl"] = errorUrl;
        jsonObj["eventName"] = "doNetworkError";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    /**
     * The eleven arguments are copied under keys equal to their parameter names. errorCode,
     * errorInfo, url, extraParams and isMainLand are key names shared with collectGameDownload and
     * collectGameStart.
     */
    @Throws(InterruptedException::class)
    fun collectGameBehaviour(eventType: String?, moduleId: String?, pageId: String?, buttonId: String?, extraParams: String?, type: String?, errorCode: String?, errorInfo: String?, url: String?, funnel: String?, isMainLand: String?): Unit{
        val eventData = JSONObject();
        eventData["eventType"] = eventType;
        eventData["moduleId"] = moduleId;
        eventData["pageId"] = pageId;
        eventData["buttonId"] = buttonId;
        eventData["extraParams"] = extraParams;
        eventData["type"] = type;
        eventData["errorCode"] = errorCode;
        eventData["errorInfo"] = errorInfo;
        eventData["url"] = url;
        eventData["funnel"] = funnel;
        eventData["isMainLand"] = isMainLand;
        jsonObj["eventName"] = "collectGameBehaviour";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }


    @Throws(InterruptedException::class)
    fun collectGameDownload(eventType: String?, patchId: String?, processState: String?, errorCode: String?, errorInfo: String?, url: String?, extraParams: String?, isMainLand: String?): Unit{
        val eventData = JSONObject();
        eventData["eventType"] = eventType;
        eventData["patchId"] = patchId;
        eventData["processState"] = processState;
        eventData["errorCode"] = errorCode;
        eventData["errorInfo"] = errorInfo;
        eventData["url"] = url;
        eventData["extraParams"] = extraParams;
        eventData["isMainLand"] = isMainLand;
        jsonObj["eventName"] = "collectGameDownload";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    /**
     * Unlike the other two collect methods, the first key here is eventId rather than eventType.
     */
    @Throws(InterruptedException::class)
    fun collectGameStart(eventId: String?, startUpType: String?, errorCode: String?, errorInfo: String?, url: String?, extraParams: String?, isMainLand: String?): Unit{
        val eventData = JSONObject();
        eventData["eventId"] = eventId;
        eventData["startUpType"] = startUpType;
        eventData["errorCode"] = errorCode;
        eventData["errorInfo"] = errorInfo;
        eventData["url"] = url;
        eventData["extraParams"] = extraParams;
        eventData["isMainLand"] = isMainLand;
        jsonObj["eventName"] = "collectGameStart";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

}
