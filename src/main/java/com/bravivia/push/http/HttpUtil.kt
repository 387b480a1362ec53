/*
 * Posts form parameters through the shared HTTP client. When the proxy pool is in pre status, it
 * also forwards the push token to the integration system. That token must have the form
 * "token`type", and the other fields come from app metadata and the pool's project and role info.
 * Exceptions on both paths are caught, so callers never see a failure.
 */
package com.bravivia.push.http

import com.friendtimes.http.HttpUtility
import com.friendtimes.http.callback.StringCallback
import com.friendtimes.http.config.HttpMethod
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.pool.ProxyPool
import com.bravivia.push.util.PushLog

class HttpUtil {

    fun send(url: String?, params: Map<String, String>, callback: StringCallback?) {
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, callback)
            // 发送 token 到继承系统
            if (ProxyPool.instance.isPreStatus) {
                // A missing "token" parameter becomes "", on which sendTokenToIntegration returns
                // at once.
                sendTokenToIntegration(params["token"] ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PushLog.i("Http request exception")
        }
    }

    private fun sendTokenToIntegration(token: String) {
        if (token.isEmpty()) {
            return
        }
        // token 格式为 "推送 token`推送类型"
        val list = token.split("`")
        try {
            val pushToken = list[0]
            val type = list[1]
            if (pushToken.isEmpty()) {
                return
            }
            if (type.isEmpty()) {
                return
            }

            val params = HashMap<String, Any?>()
            params["token"] = pushToken
            params["gameName"] = ToolHelper.appTool()?.getAppName() ?: ""
            params["gameId"] = ProxyPool.instance.projectInfo.appId
            params["channelName"] = ProxyPool.instance.projectInfo.channel
            params["roleName"] = ProxyPool.instance.roleInfo.name
            params["serverName"] = ProxyPool.instance.roleInfo.serverName
            params["type"] = type

            // Missing or empty metadata falls back to the literal "pushId" (and "pushKey" below),
            // so these fields are never empty.
            var pushId = ToolHelper.appTool()?.getMetaData("Mob-AppKey")
            if (pushId.isNullOrEmpty()) {
                pushId = "pushId"
            }
            var pushKey = ToolHelper.appTool()?.getMetaData("Mob-AppSecret")
            if (pushKey.isNullOrEmpty()) {
                pushKey = "pushKey"
            }
            params["pushId"] = pushId
            params["pushKey"] = pushKey
            params["gameAlias"] = "${ProxyPool.instance.projectInfo.appTitle}${ProxyPool.instance.projectInfo.extraSign}"
            params["packageName"] = ProxyPool.instance.context.packageName

            HttpUtility.getInstance().jsonRequest(
                "https://integration.example/androidIntegration/push/pushRegister",
                params,
                null
            )
        } catch (e: Exception) {
            // 上报失败时忽略
        }
    }
}
