/*
 * Implements Push as a process-wide singleton that keeps the current platform, a duplicate-free
 * list of platforms and the last push type seen. Token binding and permission checks go to task
 * objects that share one event collector. Clicks, receipts and failures are reported through that
 * collector behind PushReportUtil gates. Integration reporting is a separate JSON request whose
 * result is only logged.
 */
package com.bravivia.push

import android.content.Context

import com.friendtimes.http.HttpUtility
import com.friendtimes.http.callback.StringCallback
import com.bravivia.push.platform.ThirdPlatformBase
import com.bravivia.push.result.RegisterResult
import com.bravivia.push.task.PushCollectEvent
import com.bravivia.push.task.impl.CheckNotificationPermissionTask
import com.bravivia.push.task.impl.PushTokenBindTask
import com.bravivia.push.util.PushLog
import com.bravivia.push.util.PushReportUtil

class PushImpl private constructor(private val context: Context) : Push {

    /**
     * 第三方平台实现
     */
    private lateinit var platform: ThirdPlatformBase

    /**
     * 第三方平台实现列表
     */
    private val platformList: MutableList<ThirdPlatformBase> = mutableListOf()

    /**
     * 记录当前上报类型
     */
    private var pushType = ""

    /**
     * 埋点事件
     */
    private var collectEvent: PushCollectEvent = PushCollectEvent()


    companion object {
        @Volatile
        private var instance: Push? = null

        // Double-checked locking: only the first caller's context is kept, and contexts passed
        // later are ignored.
        fun getInstance(context: Context): Push {
            return instance ?: synchronized(this) {
                instance ?: PushImpl(context).also { instance = it }
            }
        }
    }

    /**
     * platform is lateinit, so calling this before registerPlatform throws
     * UninitializedPropertyAccessException.
     */
    override fun getPlatform(): ThirdPlatformBase = platform

    override fun getPlatformList(): List<ThirdPlatformBase> = platformList

    /**
     * The current platform is always replaced, but contains (equals-based) keeps the same platform
     * from entering the list twice.
     */
    override fun registerPlatform(base: ThirdPlatformBase) {
        platform = base

        if (!platformList.contains(base)) {
            platformList.add(base)
        }
    }

    override fun registerToken(token: String, type: String, registerResult: RegisterResult) {
        // Recording the type lets registerFailed and the type-less click overload reuse it later.
        pushType = type
        PushTokenBindTask(context, collectEvent, type).send(token, registerResult)
    }

    override fun registerToken(token: String, type: String, platformType: String, registerResult: RegisterResult) {
        pushType = type
        PushTokenBindTask(context, collectEvent, type).send(token, platformType, registerResult)
    }

    override fun checkNotificationPermission(type: String): Int {
        pushType = type
        return CheckNotificationPermissionTask(context, collectEvent, type).check()
    }

    override fun notificationClickEvent(type: String, messageId: String) {
        if (PushReportUtil.clickEventDelay()) {
            collectEvent.sendClickEvent(this.context, type, messageId)
        }
    }

    /**
     * pushType stays "" until a token or permission call has set it.
     */
    override fun notificationClickEvent(messageId: String) {
        if (PushReportUtil.clickEventDelay()) {
            collectEvent.sendClickEvent(this.context, pushType, messageId)
        }
    }

    override fun registerFailed(errCode: String, errMsg: String) {
        // The daily gate key joins the recorded type with a fixed suffix, so each type is gated
        // under its own key.
        if (PushReportUtil.reportConditionByDay(context, "${pushType}_register_failed")) {
            collectEvent.registerFailed(this.context, pushType, errCode, errMsg)
        }
    }

    override fun onNotifyMessageReceive(type: String, messageId: String) {
        // Receipts reuse the click-event call with an extra "2" argument and, unlike clicks, skip
        // the clickEventDelay gate.
        collectEvent.sendClickEvent(this.context, type, "2", messageId)
    }

    override fun registerTokenToIntegration(
        token: String,
        gameName: String,
        gameId: Int,
        channelName: String,
        roleName: String,
        serverName: String,
        type: String,
        pushId: String,
        pushKey: String,
        gameAlias: String,
        packageName: String
    ) {
        // Headers are fixed; each argument maps one to one onto a JSON field of the same name.
        val headers = mutableMapOf("token" to "PushServer", "userType" to "1")
        val params = mutableMapOf<String, Any>()
        params["gameName"] = gameName
        params["gameId"] = gameId
        params["token"] = token
        params["channelName"] = channelName
        params["roleName"] = roleName
        params["serverName"] = serverName
        params["type"] = type
        params["pushId"] = pushId
        params["pushKey"] = pushKey
        params["gameAlias"] = gameAlias
        params["packageName"] = packageName

        HttpUtility.getInstance().jsonRequest(
            "https://integration.example/androidIntegration/push/pushRegister",
            params,
            headers,
            object : StringCallback() {
                override fun onResponse(result: String) {
                    PushLog.d("注册到继承系统结果：$result")
                }
            }
        )
    }

}
