package com.GF.framework.request

import com.friendtimes.http.callback.StringCallback
import com.dratetor.router.internal.Debugger
import com.dratetor.router.listener.RequestListener

object LoginRequest {
    fun request(params: Map<String, String>?, listener: RequestListener) {
        try {
            RequestHelper.request("login.do", params, object : StringCallback() {
                override fun onResponse(response: String) {
                    listener.onSuccess(response)
                }
            })
        } catch (e: Exception) {
            Debugger.info(e.message.toString())
        }
    }
}
