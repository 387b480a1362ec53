/*
 * Posts a check request through RequestHelper and relays the outcome to the listener. On success
 * it passes the response body; on failure it passes the exception with either the Call or the
 * Response, depending on which error path fired.
 */
package com.GF.framework.request

import android.text.TextUtils
import com.friendtimes.http.callback.StringCallback
import com.dratetor.router.listener.RequestListener
import okhttp3.Call
import okhttp3.Response

object CheckImprestRequest {
    fun request(params: MutableMap<String, String>, listener: RequestListener) {
        // an optional "suffix" entry overrides the default endpoint and is not sent
        val customSuffix = params.remove("suffix")
        // A missing or empty entry falls back to the default endpoint. The remove call changes the
        // caller's map, so the entry is gone from it afterwards.
        val suffix = if (TextUtils.isEmpty(customSuffix)) {
            "checkImprest.do"
        } else {
            customSuffix!!
        }
        RequestHelper.request(suffix, params, object : StringCallback() {
            override fun onResponse(response: String) {
                listener.onSuccess(response)
            }

            override fun onError(call: Call, e: Exception) {
                listener.onFailure(call, e)
            }

            override fun onError(call: Call?, response: Response, e: Exception) {
                listener.onFailure(response, e)
            }
        })
    }
}
