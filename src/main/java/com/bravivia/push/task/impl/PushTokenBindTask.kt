/*
 * Registers a push token either through the server or, in the old flow, through a proxy. send
 * picks the flow from registerPlatform. The new flow posts the token to "reg.do" and reports 0 or
 * 1 to the RegisterResult, routing each failure through bindMacByTokenFailed, which limits failure
 * reports to the per-type daily condition. The old flow hands the token to the game proxy or to
 * EventManage and never calls the listener.
 */
package com.bravivia.push.task.impl

import android.content.Context

import com.friendtimes.http.callback.StringCallback
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.EventManage
import com.dratetor.router.pool.ProxyPool
import com.bravivia.push.http.HttpUtil
import com.bravivia.push.result.RegisterResult
import com.bravivia.push.task.PushCollectEvent
import com.bravivia.push.task.Task
import com.bravivia.push.util.PushLog
import com.bravivia.push.util.PushReportUtil
import com.bravivia.push.util.PushTools

import java.util.Locale

import okhttp3.Call
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class PushTokenBindTask(
    context: Context,
    collectEvent: PushCollectEvent,
    type: String
) : Task(context, collectEvent, type) {

    fun send(
        token: String,
        listener: RegisterResult
    ) {
        PushLog.d("Token:$token\nPushType:$type")
        // An empty platform selects the new flow.
        send(token, "", listener)
    }

    fun send(
        token: String,
        registerPlatform: String,
        listener: RegisterResult
    ) {
        PushLog.d("Token:$token\nPushType:$type")

        //0：新注册流程
        //1：老注册流程
        if ("1" == registerPlatform) {
            doOldFlow(token)
        } else {
            doNewFlow(token, listener)
        }
    }

    private fun doNewFlow(
        token: String,
        listener: RegisterResult
    ) {
        // If the bind condition for this type and token does not hold, the method returns without
        // a request and the listener is not called.
        if (!PushReportUtil.reportConditionTokenBind(context, type, token)) {
            return
        }
        val url = PushTools.getUrl() + "reg.do"
        HttpUtil().send(
            url,
            PushTools.getRegisterTokenParams(token + "`" + type.lowercase(Locale.getDefault())),
            object : StringCallback() {
                override fun onResponse(response: String) {
                    PushLog.i("Http result:$response")
                    try {
                        val json = JSONObject(response)
                        // A missing code field throws JSONException and is reported as -2, just
                        // like a reply that is not JSON.
                        if ("0" == json.getString("code")) {
                            PushLog.i("Token and mac bind successfully")
                            listener.result(0)
                            // Returning here skips the failure result below.
                            return
                        } else {
                            val errorMessage =
                                "Token and mac binding fail,Because the binding result code is not 0"
                            bindMacByTokenFailed("-1", errorMessage)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        val errorMessage =
                            "Token and mac binding fail,Because result is not json"
                        bindMacByTokenFailed("-2", errorMessage)
                    }
                    // Reached after both failure branches, so the listener gets exactly one result
                    // per reply.
                    listener.result(1)
                }

                override fun onError(
                    call: Call,
                    response: Response,
                    e: Exception
                ) {
                    // Logging is guarded so that a problem while printing cannot stop the -3
                    // report and the listener result.
                    try {
                        e.printStackTrace()
                        PushLog.i("Token and mac binding fail:$response")
                    } catch (ex: Exception) {
                        PushLog.i("Token and mac binding fail,Printing log is abnormal")
                    }
                    val errorMessage = "Token and mac binding fails."
                    bindMacByTokenFailed("-3", errorMessage)
                    listener.result(1)
                }

                override fun onError(
                    call: Call,
                    e: Exception
                ) {
                    e.printStackTrace()
                    val errorMessage = "Token and mac binding abnormal."
                    bindMacByTokenFailed("-4", errorMessage)
                    listener.result(1)
                }
            })
    }

    /**
     * The message is only logged; the report always sends "bind_failed" together with the code.
     */
    internal fun bindMacByTokenFailed(
        errCode: String,
        errMessage: String
    ) {
        PushLog.i("bindMacException,code:$errCode,msg:$errMessage")
        if (PushReportUtil.reportConditionByDay(context, "$type" + "_bind_mac_failed")) {
            event.registerFailed(context, type, errCode, "bind_failed")
        }
    }

    private fun doOldFlow(token: String) {
        try {
            // With enterType 0 the token goes to the game proxy as "event_push_token". A null tool
            // throws here and is caught below like any other failure.
            if (ProxyPool.getInstance().projectInfo.enterType == 0) {
                PushLog.i("Send push token to the old proxy")
                val info = JSONObject()
                info.put("deviceToken", token)
                ToolHelper.gameProxyTool()!!.onProxyToGame("event_push_token", info)
            } else {
                PushLog.i("Send push token to yc or other proxy type")
                val eventManage = EventManage.getInstance()
                eventManage.registerPush(token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PushLog.i("The token old process registers exceptions")
        }
    }
}
