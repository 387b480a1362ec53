/*
 * Asks the push server to remove this device's token binding. The reply arrives through a callback
 * and every outcome is only logged, so callers never get a result.
 */
package com.bravivia.push.task.impl

import android.content.Context

import com.friendtimes.http.callback.StringCallback
import com.bravivia.push.http.HttpUtil
import com.bravivia.push.task.PushCollectEvent
import com.bravivia.push.task.Task
import com.bravivia.push.util.PushLog
import com.bravivia.push.util.PushTools

import okhttp3.Call
import okhttp3.Response

class DeleteBindTokenTask(
    context: Context,
    collectEvent: PushCollectEvent,
    type: String
) : Task(context, collectEvent, type) {

    fun delete() {
        // The endpoint is the shared push base URL plus "remove.do". The parameters come from
        // PushTools and not from the task's token or type.
        val url = PushTools.getUrl() + "remove.do"
        HttpUtil().send(url, PushTools.getDeleteDeviceParams(), object : StringCallback() {
            override fun onResponse(response: String) {
                PushLog.i("Delete bind device and token result:$response")
            }

            override fun onError(
                call: Call,
                response: Response,
                e: Exception
            ) {
                PushLog.i("Delete bind device and token exception")
            }

            // Overload for failures that arrive without a response.
            override fun onError(
                call: Call,
                e: Exception
            ) {
                PushLog.i("Delete bind device and token exception1")
            }
        })
    }
}
