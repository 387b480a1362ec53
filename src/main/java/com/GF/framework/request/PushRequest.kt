/*
 * Registers a push token with the server by posting the device id and token, with an MD5 sign
 * built from project settings, to xinge_notify.do. The reply is only logged.
 */
package com.GF.framework.request

import com.friendtimes.http.callback.StringCallback
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.pool.ProxyPool

object PushRequest {
    fun request(token: String) {
        try {
            val map = HashMap<String, String>()
            map["mac"] = Proxyer.getInstance().imei
            map["token"] = token
            // The sign covers channel, appTitle plus extraSign, serverVersion and appKey in that
            // order, e.g. c, t, e, 1, k gives cte1k. Neither the mac nor the token is part of it.
            val signSource =
                StringBuffer().append(ProxyPool.getInstance().projectInfo.channel).append("${ProxyPool.getInstance().projectInfo.appTitle}${ProxyPool.getInstance().projectInfo.extraSign}").append(ProxyPool.getInstance().projectInfo.serverVersion).append(ProxyPool.getInstance().projectInfo.appKey).toString()
            map["sign"] = ToolHelper.stringTool()
                ?.MD5(signSource)
                .orEmpty()
            RequestHelper.request("xinge_notify.do", map, object : StringCallback() {
                override fun onResponse(response: String) {
                    Debugger.info("push response : $response")
                }
            })
        } catch (e: Exception) {
            // Any exception while building or sending is logged and swallowed, so the caller
            // learns nothing.
            Debugger.info(e.message.toString())
        }
    }
}
