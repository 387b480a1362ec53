/*
 * Turns three kinds of push outcome into analytics records: notification clicks, a disabled
 * notification permission and failed token registration. Each public method resolves the
 * collection component, then either hands it the raw values or builds an EventInfo or
 * NetWorkErrorInfo for ZaltadorCollect. Permission and registration records both use ask type "9"
 * and carry the push type in the URL field, so they share one channel and differ only in code and
 * message.
 */
package com.bravivia.push.task

import android.content.Context

import com.zaltador.collect.ZaltadorCollect
import com.zaltador.collect.info.impl.EventInfo
import com.zaltador.collect.info.impl.NetWorkErrorInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.NewCollectionProtocol
import com.bravivia.push.util.PushLog

/**
 * Reports push events. Each method uses the NewCollectionProtocol component when the ComponentPool
 * holds one, and otherwise falls back to ZaltadorCollect. Exceptions are caught and logged and never
 * reach the caller.
 */
class PushCollectEvent {
    
    /**
     * 发送推送通知点击事件
     */
    fun sendClickEvent(
        context: Context,
        type: String,
        messageId: String
    ) {
        // Callers that have no eb value report it as "1".
        sendClickEvent(context, type, "1", messageId)
    }

    /**
     * 发送推送通知点击事件
     */
    fun sendClickEvent(
        context: Context,
        type: String,
        eb: String,
        messageId: String
    ) {
        try {
            PushLog.i("Push notification click event:$messageId, type:$type, eb:$eb")
            // The component is looked up by the protocol's canonical class name, and an empty key
            // is used if that name is null. The safe cast turns a missing or differently typed
            // component into null, which selects the fallback.
            val canonicalName = NewCollectionProtocol::class.java.canonicalName
            val collectionProtocol = ComponentPool.getInstance().getComponent(
                canonicalName ?: ""
            ) as? NewCollectionProtocol
            if (collectionProtocol != null) {
                collectionProtocol.collectSdkEvent(type, eb, messageId)
            } else {
                val eventInfo = EventInfo() //新事件上报
                // In the fallback, ed is fixed to "SDK", ep takes the push type, eb is passed
                // through unchanged and au carries the message id.
                eventInfo.ed = "SDK"
                eventInfo.ep = type
                eventInfo.eb = eb
                eventInfo.au = messageId
                ZaltadorCollect.getInstance().collectEvent(context, eventInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PushLog.i("Push notification click event update exception")
        }
    }

    /**
     * 通知权限状态更新
     */
    fun notificationEnabled(
        context: Context,
        type: String
    ) {
        try {
            PushLog.i("Update notification permission state.")
            val canonicalName = NewCollectionProtocol::class.java.canonicalName
            val collectionProtocol = ComponentPool.getInstance().getComponent(
                canonicalName ?: ""
            ) as? NewCollectionProtocol
            if (collectionProtocol != null) {
                // A disabled permission is reported as an error with code "500" and a fixed
                // message. The push type goes in the last argument, which matches askUrl in the
                // fallback.
                collectionProtocol.networkError("9", "500", "user unauthorized", type)
            } else {
                val netWorkErrorInfo = NetWorkErrorInfo()
                netWorkErrorInfo.askType = "9"
                netWorkErrorInfo.errorMsg = "user unauthorized"
                netWorkErrorInfo.askUrl = type
                ZaltadorCollect.getInstance().collectNetWorkError(context, netWorkErrorInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PushLog.i("Update notification enabled exception.")
        }
    }

    /**
     * Register push token or binding token failed.
     */
    fun registerFailed(
        context: Context,
        type: String,
        code: String,
        errInfo: String
    ) {
        // The failure is logged before the try block, so it is written even when reporting throws.
        PushLog.i(
            String.format(
                "RegisterFailed:type:%s,code:%s,msg:%s",
                type,
                code,
                errInfo
            )
        )
        try {
            PushLog.i("Register push token or binding token failed")
            val canonicalName = NewCollectionProtocol::class.java.canonicalName
            val collectionProtocol = ComponentPool.getInstance().getComponent(
                canonicalName ?: ""
            ) as? NewCollectionProtocol
            if (collectionProtocol != null) {
                // Uses the same channel as the permission report, but with the caller's code and
                // message instead of fixed ones.
                collectionProtocol.networkError("9", code, errInfo, type)
            } else {
                val netWorkErrorInfo = NetWorkErrorInfo()
                netWorkErrorInfo.askType = "9"
                netWorkErrorInfo.errorCode = code
                netWorkErrorInfo.errorMsg = errInfo
                netWorkErrorInfo.askUrl = type
                ZaltadorCollect.getInstance().collectNetWorkError(context, netWorkErrorInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PushLog.i("Register push token or binding token exception")
        }
    }
}
