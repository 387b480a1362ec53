package com.dratetor.router

import com.GF.framework.SDKProxyManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.unity3d.player.UnityPlayer

/** Sends an event as a Unity game does: {"eventName", "eventData"} to SDKProxyManager.SendToSDKProxy. */
fun sendFromUnity(eventName: String, eventData: Map<String, String> = emptyMap()) {
    SDKProxyManager.SendToSDKProxy(JSONObject().fluentPut("eventName", eventName).fluentPut("eventData", JSONObject(eventData)).toJSONString())
}

/** The events named [eventName] that reached the Unity game, oldest first. */
fun unityEvents(eventName: String): List<JSONObject> =
    UnityPlayer.messages.toList()
        .filter { it.startsWith("SDKProxyManager OnMsgFromSDKProxy ") }
        .map { JSON.parseObject(it.substringAfter("SDKProxyManager OnMsgFromSDKProxy ")) }
        .filter { it.getString("eventName") == eventName }

/** Waits until [count] events named [eventName] reached the Unity game, and gives the last of those. */
fun waitForUnity(eventName: String, count: Int = 1): JSONObject {
    waitFor("$eventName to Unity") { unityEvents(eventName).size >= count }
    return unityEvents(eventName)[count - 1]
}

/** The code of an answer the Unity game got. */
fun unityCode(event: JSONObject): String = event.getJSONObject("eventData").getString("code")
