/*
 * Queries role info for a user on the current server via queryHorsewarRoleInfo.do, signs the
 * request, and passes the response body or the failure to the listener.
 */
package com.GF.framework.request

import com.friendtimes.http.callback.StringCallback
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.listener.RequestListener
import com.dratetor.router.pool.ProxyPool
import okhttp3.Call
import okhttp3.Response

object RequestRoleInfoRequest {
    fun request(uid: String, listener: RequestListener) {
        try {
            val map = HashMap<String, String>()
            // The server id is read from the shared role info at the time of the call.
            val serverId = ProxyPool.getInstance().roleInfo.serverId
            map["sid"] = serverId
            map["uid"] = uid
            // The sign joins sid, uid and appKey without separators, e.g. sid 7, uid u1 and key k
            // give the MD5 of 7u1k.
            val signSource = "$serverId$uid${ProxyPool.getInstance().projectInfo.appKey}"
            map["sign"] = ToolHelper.stringTool()
                ?.MD5(signSource)
                .orEmpty()
            RequestHelper.request("queryHorsewarRoleInfo.do", map, object : StringCallback() {
                override fun onResponse(response: String) {
                    listener.onSuccess(response)
                }

                override fun onError(call: Call, e: Exception) {
                    Debugger.info(e.message.toString())
                    listener.onFailure(call, e)
                }

                override fun onError(call: Call, response: Response?, e: Exception) {
                    // On either error path the Response is dropped; the listener gets the Call and
                    // the exception.
                    Debugger.info(e.message.toString())
                    listener.onFailure(call, e)
                }
            })
        } catch (e: Exception) {
            // A failure before the request starts is only logged, and the listener is not
            // notified.
            Debugger.info(e.message.toString())
        }
    }
}
