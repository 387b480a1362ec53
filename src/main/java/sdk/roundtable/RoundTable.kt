/*
 * Exposes the static entry points the engine calls, with @JvmStatic so Java sees them as plain
 * statics. Events and lifecycle notices are queued on one shared Dispatcher as Cocos2dEventCall or
 * Cocos2dLifecycleCall. Key-value reads and writes go straight to Proxyer.eventHandler. When
 * ComponentPool holds an IntelligentProtocol component, it also sees every event, read and write.
 * When it does not, the safe cast yields null and that step is skipped.
 */
package sdk.roundtable

import android.app.Activity

import bjm.fastjson.JSONObject

import com.dratetor.router.core.CollectionUtil
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.IntelligentProtocol
import com.dratetor.router.utils.Params
import com.dratetor.session.Dispatcher

import sdk.roundtable.call.Cocos2dEventCall
import sdk.roundtable.call.Cocos2dLifecycleCall

/**
 * 引擎和sdk层交互的API
 */
open class RoundTable {

    /**
     * 事件上报
     * @param status 事件码
     * @param firstReportTime 上报时所需记录时间 无用
     *
     */
    fun reportEventToGam(status: Int?, firstReportTime: String) {
        // A null status throws NullPointerException here.
        CollectionUtil.reportEventToGam(status!!)
    }

    companion object {
        /**
         * One dispatcher is shared by sendEventMaster and dispatchLiveEvent, so events and
         * lifecycle notices go through the same queue.
         */
        private val dispatcher = Dispatcher()

        /**
         * 游戏设置activityContext
         * @param activity 上下文
         */
        @JvmStatic
        fun setActivity(activity: Activity) {
            Proxyer.instance.setContext(activity)
        }

        /**
         * 关联到控制SDK
         * 统一入口
         * @param json 事件数据
         * @param eventName  事件名
         *
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun sendEventMaster(json: String, eventName: String): String {
            // The component receives {eventName, eventData}, with eventData kept as raw JSON text,
            // not parsed.
            val jsonObject = JSONObject()
            jsonObject["eventName"] = eventName
            jsonObject["eventData"] = json
            (ComponentPool.instance.getComponent(IntelligentProtocol::class.java.canonicalName ?: "") as? IntelligentProtocol)
                ?.gameEventToSDK(jsonObject.toJSONString())
            //处理cocos2d
            dispatcher.enqueue(Cocos2dEventCall(eventName, json))
            // Returns an empty string whatever the event.
            return ""
        }

        /**
         * 引擎获取数据
         * 关联到控制SDK获取消息
         * @param key 关键字
         * @return 对应的string数据
         */
        @JvmStatic
        fun getString(key: String): String {
            Debugger.info("getString key : $key")
            // The key is tried as an event name first, and only an empty result falls back to
            // controllGetValueBykey. If stringTool is null, there is no fallback.
            var result: String = Proxyer.instance.eventHandler(key)
            if (ToolHelper.stringTool()?.isEmpty(result) == true) {
                result = Proxyer.instance.eventHandler("controllGetValueBykey", key)
            }
            (ComponentPool.instance.getComponent(IntelligentProtocol::class.java.canonicalName ?: "") as? IntelligentProtocol)
                ?.gameGetValue(key, result)
            Debugger.info("getString result : $result")
            return result
        }

        /**
         * 引擎设置数据
         * 关联到控制SDK设置
         * @param key 关键字
         * @param tempValue  对应的value
         */
        @JvmStatic
        fun setString(key: String, tempValue: String?) {
            // A null value is stored and forwarded as an empty string.
            val value: String = tempValue?:""
                Debugger.info("setString key : $key value : $value")
            (ComponentPool.instance.getComponent(IntelligentProtocol::class.java.canonicalName ?: "") as? IntelligentProtocol)
                ?.gameSetValue(key, value)
            // The value reaches Proxyer twice: once under the key itself, and once as a
            // controllSetValue event carrying key and value.
            Proxyer.instance.eventHandler(key, value)
            val params = Params().apply {
                set("key", key)
                set("value", value)
            }
            Proxyer.instance.eventHandler("controllSetValue", params)
        }

        /**
         * 引擎通知sdk层当前的生命周期
         * @param event 当前生命周期事件
         * @param objects 传递的参数
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun dispatchLiveEvent(event: String, objects: Array<Any>) {
            // Lifecycle events only join the dispatcher queue and, unlike sendEventMaster, do not
            // notify IntelligentProtocol.
            dispatcher.enqueue(Cocos2dLifecycleCall(event, objects))
        }

        /**
         * 控制sdk
         * @return getAdCode
         */
        @JvmStatic
        fun getAdCode(): String {
            return Proxyer.instance.adCode
        }
    }
}
