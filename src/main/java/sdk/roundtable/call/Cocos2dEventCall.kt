/*
 * Runs one named event from the Cocos2d side through a fixed chain: a global "controllEvent" hook,
 * a "before_" hook, the handler itself, then an "after_" hook. A non-empty result from either hook
 * ends the call before handling. Names matching a Cocos2dFunction constant run that function.
 * Other names go to Proxyer's eventHandler.
 */
package sdk.roundtable.call

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.utils.Params
import com.dratetor.session.Call

import sdk.roundtable.Cocos2dFunction

/**
 * 描述： cocos2d的事件调用
 */

class Cocos2dEventCall(private val eventName: String, private val json: String) : Call() {
    override fun execute() {
        Debugger.info("sendEventMaster is $eventName and $json")

        val obj = JSONObject()
        obj.put("eventName",eventName);
        obj.put("eventData",json);
        // The raw json string goes in as "eventData" without being parsed.
        val controlResult = Proxyer.getInstance().eventHandler("controllEvent", obj.toString())
        //发出全局拦截控制
        if (ToolHelper.stringTool()?.isEmpty(controlResult)==false) {
            return
        }
        val beforeResult = Proxyer.getInstance().eventHandler("before_" + eventName, json)
        if (ToolHelper.stringTool()?.isEmpty(beforeResult)== false) {
            return
        }
        try {
            // valueOf throws IllegalArgumentException for a name with no constant, which sends
            // control to the fallback below.
            val function = Cocos2dFunction.valueOf(eventName)
            function.exec(json)
        } catch (e: IllegalArgumentException) {
            if (ToolHelper.stringTool()?.isEmpty(json)==true) {
                Proxyer.getInstance().eventHandler(eventName)
            } else {
                try {
                    // Parameters that form a JSON object are passed as Params. Anything that fails
                    // to parse is passed on as the raw string.
                    val paramsObject = JSON.parseObject(json)
                    val paramsExcute = Params()
                    paramsExcute.setParams(paramsObject)
                    Proxyer.getInstance().eventHandler(eventName, paramsExcute)
                } catch (error: Exception) {
                    Proxyer.getInstance().eventHandler(eventName, json)
                }
            }
        }
        // Runs after either path, but not when a hook above returned early.
        Proxyer.getInstance().eventHandler("after_" + eventName, json)
    }
}
