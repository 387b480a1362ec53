/*
 * Sends the login parameters to login.do through RequestHelper and forwards the response body or
 * the failure to the listener.
 */
package com.GF.framework.request

import com.friendtimes.http.callback.StringCallback
import com.dratetor.router.internal.Debugger
import com.dratetor.router.listener.RequestListener
import okhttp3.Call
import okhttp3.Response

object LoginRequest {
    fun request(params: Map<String, String>?, listener: RequestListener) {
        try {
            RequestHelper.request("login.do", params, object : StringCallback() {
                override fun onResponse(response: String) {
                    listener.onSuccess(response)
                }

                override fun onError(call: Call?, e: Exception) {
                    Debugger.info(e.message.toString())
                    listener.onFailure(call, e)
                }

                // Both error paths log the message and pass only the Call and the exception on;
                // the Response is dropped.
                override fun onError(call: Call?, response: Response?, e: Exception) {
                    Debugger.info(e.message.toString())
                    listener.onFailure(call, e)
                }
            })
        } catch (e: Exception) {
            // An exception while starting the request is only logged, so the listener gets no
            // callback in that case.
            Debugger.info(e.message.toString())
        }
    }
}
