/*
 * Handles one JSON message by reading its eventName and eventData and letting the proxy block it
 * through a control hook and then a "before_" hook. It then runs the U3DFunction constant of the
 * same name, or passes the event to the proxy's generic handler. Last, it fires the matching
 * "after_" hook.
 */
package com.GF.framework

import bjm.fastjson.JSON
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.utils.Params
import com.dratetor.session.Call

class U3DCall(private val json:String):Call() {

    override fun execute() {

        Debugger.info("SendToSDKProxy info : $json")

        val jsonObj = JSON.parseObject(json)
        val eventName = jsonObj.getString("eventName")

        var eventData = jsonObj.getString("eventData") ?: ""

        // The control hook gets the whole raw message. Any non-empty result ends handling here, so
        // neither the event nor its "after_" hook runs.
        val controlResult = Proxyer.instance.eventHandler("controllEvent",json)
        Debugger.info("controllEvent111 = $controlResult == 1","U3DCall")
        if (ToolHelper.stringTool()?.isEmpty(controlResult) == false){
            return
        }

        // The "before_" hook works the same way, but it gets only eventData. For example, "doPay"
        // calls "before_doPay".
        val beforeResult = Proxyer.instance.eventHandler("before_$eventName",eventData)
        Debugger.info("controllEvent111 sign = $beforeResult == 2","U3DCall")
        if (ToolHelper.stringTool()?.isEmpty(beforeResult) == false){
            return
        }
        try {
            Debugger.info("U3DFunction","U3DCall")
            val function = U3DFunction.valueOf(eventName)
            function.exec(eventData)
        }catch (e:IllegalArgumentException) {
            if (ToolHelper.stringTool()?.isEmpty(eventData) == true) {
                Proxyer.instance.eventHandler(eventName)
            } else {
                // eventData that parses as a JSON object is wrapped in Params. If parsing throws,
                // the raw string is passed on.
                try {
                    val data = JSON.parseObject(eventData)
                    val params = Params()
                    params.setParams(data)
                    Proxyer.instance.eventHandler(eventName, params)
                } catch (e: Exception) {
                    Proxyer.instance.eventHandler(eventName, eventData)
                }
            }
        }
        // This runs after both the enum path and the generic path, and it gets eventData rather
        // than the full message.
        Proxyer.instance.eventHandler("after_$eventName",eventData)
    }
}
