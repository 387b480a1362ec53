/*
 * Routes SDK messages to the game engine, either to Unity (including the callUE4 and callAPCGUnity
 * paths) or to Cocos2d Lua, picked by projectInfo().enterType: the Unity methods run only when it
 * is 1, and the Lua/engine methods return early when it is 1. Before delivery, callUnity(msg), the
 * three-argument callUnity and callLuaFunction pass the text to sendGameCallbackInfo, which fans
 * it out to the global listener and any registered observer components. Every engine call goes
 * through reflectTool by class and method name strings, so a null reflectTool delivers nothing.
 * The createEvent builders produce the {eventName, eventData:{code,obj,msg}} envelope that
 * onProxyToGame later unwraps.
 */
package sdk.proxy.component

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.IntelligentProtocol
import com.dratetor.router.protocol.function.MicroEventType
import com.dratetor.router.protocol.function.NewCollectionProtocol
import com.dratetor.router.protocol.function.NktProtocol
import com.dratetor.router.protocol.function.YybMicroCloudProtocol
import com.dratetor.router.protocol.function.react.ReactConsoleReportProtocol

import kotlin.reflect.KClass

import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.GameProxyToolProtocol
import sdk.proxy.protocol.ReflectToolProtocol

class GameProxyToolComponent : ServiceComponent(), GameProxyToolProtocol {

    /**
     * Set from outside; while null, every reflective engine call below is silently skipped by the
     * safe call.
     */
    var reflectTool: ReflectToolProtocol? = null

    /**
     * Read only for the current package name, whose "ue4" substring diverts delivery to callUE4.
     */
    var appTool: AppToolProtocol? = null

    /**
     * Chooses which global listener callback sendGameCallbackInfo fires.
     */
    enum class GameType {
        U3D,
        COCOS2D
    }

    /**
     * Wraps the arguments in the standard envelope and sends it through callUnity(msg), so the
     * cloud and local routing there applies; e.g. ("login","100",o,"ok") sends
     * {"eventName":"login","eventData":{"code":"100","obj":o,"msg":"ok"}}.
     */
    override fun callUnity(eventName: String, code: String, obj: Any, msg: String) {
        if (projectInfo().enterType != 1) {
            return
        }

        val unityEventData = JSONObject().apply {
            put("code", code)
            put("obj", obj)
            put("msg", msg)
        }
        val unityEvent = createEvent(eventName, unityEventData).toString()
        callUnity(unityEvent)
    }

    /**
     * Targets a specific Unity object and method; unlike callUnity(msg), it never consults the
     * cloud protocol, and listeners receive the small {event,msg} JSON rather than msg.
     */
    override fun callUnity(gameObject: String, event: String, msg: String) {
        if (projectInfo().enterType != 1) {
            return
        }

        val info = JSONObject().apply {
            put("event", event)
            put("msg", msg)
        }
        val json = info.toString()
        sendGameCallbackInfo(json, GameType.U3D)
        // Listeners were already notified above, so with no activity they see the message even
        // though the engine never gets it.
        getActivity()?.runOnUiThread {
            try {
                // In ue4 packages only msg is forwarded; gameObject and event are dropped.
                if (appTool?.getCurrentAppPackageName()?.contains("ue4") == true) {
                    callUE4(msg)
                } else {
                    reflectTool?.invoke("com.unity3d.player.UnityPlayer", "UnitySendMessage", arrayOf(
                            gameObject,
                            event,
                            msg
                    ))
                    Debugger.info("callback unity|end|msg|${msg}")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                collectError(gameObject + "`" + event + "`" + msg, e)
            }
        }
    }

    override fun callUnity(msg: String) {
        if (projectInfo().enterType != 1) {
            return
        }

        // Notifying first means observers see every message, including those the cloud branch
        // handles below.
        this.sendGameCallbackInfo(msg, GameType.U3D)

        //云游戏处理
        val microProtocol = ComponentPool.getInstance().getComponent(YybMicroCloudProtocol::class.java.canonicalName ?: "")
        // In the cloud environment the message goes to the cloud protocol and local reflection is
        // skipped entirely.
        if (microProtocol is YybMicroCloudProtocol && microProtocol.isMicroEnv()) {
            if (projectInfo().isConnectMicroPackage) {
                microProtocol.sendDataToCloudGame(MicroEventType.SDK_TO_GAME, msg)
            } else {
                microProtocol.interruptGameCallback(msg)
            }
            return
        }

        //本地游戏处理
        getActivity()?.runOnUiThread {
            try {
                // Order matters: the APCG title check wins over the ue4 package check, and only
                // otherwise is the fixed SDKProxyManager.OnMsgFromSDKProxy receiver used.
                when {
                    projectInfo().appTitle.contains("APCG") -> callAPCGUnity(msg)
                    appTool?.getCurrentAppPackageName()?.contains("ue4") == true -> callUE4(msg)
                    else -> {
                        reflectTool?.invoke("com.unity3d.player.UnityPlayer", "UnitySendMessage", arrayOf("SDKProxyManager", "OnMsgFromSDKProxy", msg))
                        Debugger.info("callback unity|end|msg|${msg}")
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                collectError(msg, e)
            }

        }
    }

    /**
     * Reports to each collection protocol that is registered, always with code -1000 and url
     * "callUnity", whichever caller failed; the backtick-joined text keeps the message and
     * exception apart.
     */
    private fun collectError(msg: String, e: Throwable) {
        val collectInfo = CollectInfo()
        collectInfo.errorInfo = msg + "`" + e.toString()
        collectInfo.errorCode = "-1000"
        collectInfo.url = "callUnity"
        ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "")?.let {
            (it as? CollectionProtocol)?.networkError(collectInfo)
        }
        ComponentPool.getInstance().getComponent(NewCollectionProtocol::class.java.canonicalName ?: "")?.let {
            (it as? NewCollectionProtocol)?.networkError("", collectInfo.errorCode, collectInfo.errorInfo, collectInfo.url)
        }
    }

    /**
     * Expects msg to hold an envelope from createEvent; eventData is passed on as a string, and a
     * parse failure propagates to the caller, where callUnity catches and reports it.
     */
    override fun callAPCGUnity(json: String) {
        val jsonObject = JSON.parseObject(json)
        reflectTool?.invoke("com.GF.apcgcncn.MainActivity", "proxyToGame", arrayOf(
                jsonObject.getString("eventName"),
                jsonObject.getString("eventData")
        ))
        Debugger.info("callAPCGUnity(msg: String)|success|$json")
    }

    override fun callUE4(msg: String) {
        reflectTool?.invoke("com.gamefriend.core.UEPlayer", "SendMessage", arrayOf(msg))
        Debugger.info("call ue4|success|$msg")
    }

    /**
     * Base envelope used by every builder below and unwrapped again in onProxyToGame.
     */
    override fun createEvent(eventName: String, eventData: Any): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("eventName", eventName)
        jsonObject.put("eventData", eventData)
        return jsonObject
    }

    /**
     * Success builders use code "100"; the overloads without objData put an empty JSONObject so
     * that obj is always present.
     */
    override fun createEventWithSuccess(eventName: String, objData: Any, msg: String): JSONObject {
        val data = JSONObject()
        data.put("code", "100")
        data.put("obj", objData)
        data.put("msg", msg)
        return createEvent(eventName, data)
    }

    override fun createEventWithSuccess(eventName: String, msg: String): JSONObject {
        val data = JSONObject()
        data.put("code", "100")
        data.put("obj", JSONObject())
        data.put("msg", msg)
        return createEvent(eventName, data)
    }

    /**
     * Failure builders use code "101", with the same obj rule as success.
     */
    override fun createEventWithFail(eventName: String, objData: Any, msg: String): JSONObject {
        val data = JSONObject()
        data.put("code", "101")
        data.put("obj", objData)
        data.put("msg", msg)
        return createEvent(eventName, data)
    }

    override fun createEventWithFail(eventName: String, msg: String): JSONObject {
        val data = JSONObject()
        data.put("code", "101")
        data.put("obj", JSONObject())
        data.put("msg", msg)
        return createEvent(eventName, data)
    }

    /**
     * Cancel builders use code "102", with the same obj rule.
     */
    override fun createEventWithCancel(eventName: String, objData: Any, msg: String): JSONObject {
        val data = JSONObject()
        data.put("code", "102")
        data.put("obj", objData)
        data.put("msg", msg)
        return createEvent(eventName, data)
    }

    override fun createEventWithCancel(eventName: String, msg: String): JSONObject {
        val data = JSONObject()
        data.put("code", "102")
        data.put("obj", JSONObject())
        data.put("msg", msg)
        return createEvent(eventName, data)
    }

    /**
     * Default delivery uses Cocos2dxActivity.runOnGLThread; onProxyToGameSafe differs only in
     * choosing runOnGLThreadSafe.
     */
    override fun onProxyToGame(event: String, params: Any) {
        onProxyToGame(event, params, "runOnGLThread")
    }

    override fun onProxyToGameSafe(event: String, params: Any) {
        onProxyToGame(event, params, "runOnGLThreadSafe")
    }

    /**
     * Sends a single-key object {event: value} rather than the {event, params} shape of
     * onProxyToGame, and skips envelope unwrapping.
     */
    override fun onProxyToGameOther(event: String, value: Any) {
        if (projectInfo().enterType == 1) {
            return
        }
        val sendToLua = Runnable {
            try {
                val json = JSONObject()
                json.put(event, value)
                callLuaFunction("OnProxyToGameEvent", json.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        reflectTool?.invoke("org.cocos2dx.lib.Cocos2dxActivity", "runOnGLThread", context, arrayOf(Runnable::class), sendToLua)
    }

    /**
     * When isYc is set, params pass through unchanged; otherwise params.toString() is parsed as an
     * envelope and only eventData.obj is sent. E.g. createEventWithSuccess("pay", {"id":1}, "ok")
     * yields {"event":...,"params":{"id":1}}. A null obj leaves out the params key, while non-JSON
     * text or a missing eventData throws and falls back to the original params.
     */
    private fun onProxyToGame(event: String, params: Any, callType: String) {
        if (projectInfo().enterType == 1) {
            return
        }
        val sendToLua = Runnable {
            val json = JSONObject()
            try {
                json.put("event", event)
                if (projectInfo().isYc) {
                    json.put("params", params)
                } else {
                    try {
                        val value = JSON.parseObject(params.toString()).getJSONObject("eventData").get("obj")
                        if (null != value) {
                            json.put("params", value)
                        }
                    } catch (e1: Exception){
                        try{
                            Debugger.info("onProxyToGame use original params")
                            json.put("params", params)
                        } catch (e2: Exception){
                            e2.printStackTrace()
                            return@Runnable
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@Runnable
            }
            try {
                // Kept in its own try so that a Lua bridge failure is only logged and never
                // escapes onto the GL thread.
                callLuaFunction("OnProxyToGameEvent", json.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The Runnable is handed to Cocos2dxActivity's callType method, so JSON building and the
        // Lua call happen on that engine thread, not the caller's.
        reflectTool?.invoke("org.cocos2dx.lib.Cocos2dxActivity", callType, context, arrayOf(Runnable::class), sendToLua)
    }

    /**
     * Calls the named method with no arguments on the fixed BJMFoundationHelpler class.
     */
    override fun onProxyToEngine(methodName: String) {
        if (projectInfo().enterType == 1) {
            return
        }
        Debugger.info("onProxyToEngine(methodName: String)|\nmethodName:$methodName")
        reflectTool?.invoke("org.zaltador.foundation.BJMFoundationHelpler", methodName, arrayOf<Any>())
    }

    override fun onProxyToEngine(className: String, methodName: String, classes: Array<out KClass<*>>, vararg objects: Any?) {
        if (projectInfo().enterType == 1) {
            return
        }
        Debugger.info("onProxyToEngine(methodName: String)|\nmethodName:$methodName")
        // The types are copied into an Array<KClass<*>>; null arguments go through to Method.invoke
        // as they are.
        @Suppress("UNCHECKED_CAST")
        reflectTool?.invoke(className, methodName, arrayOf(*classes), *(objects as Array<out Any>))
    }

    override fun callLuaFunction(functionName: String, json: String) {
        // Logging happens before the enterType check, so calls that are then skipped are still
        // logged.
        Debugger.info("callLuaFunction(functionName: String, json: String)|\nfunctionName:$functionName|json:$json")

        if (projectInfo().enterType == 1) {
            return
        }
        this.sendGameCallbackInfo(json, GameType.COCOS2D)
        // Calls the Lua global named functionName with json as its single string argument.
        reflectTool?.invoke("org.cocos2dx.lib.Cocos2dxLuaJavaBridge", "callLuaGlobalFunctionWithString", arrayOf(String::class, String::class), functionName, json)
    }

    /**
     * U3D goes to u3dEventCallback and any other type to cocos2dEventCallback; then each of the
     * three pooled observers receives the same text, and absent ones are skipped by the safe
     * casts.
     */
    private fun sendGameCallbackInfo(info: String, gameType: GameType) {
        if (gameType == GameType.U3D) {
            getGlobalListener()?.u3dEventCallback(info)
        } else {
            getGlobalListener()?.cocos2dEventCallback(info)
        }

        (ComponentPool.getInstance().getComponent(NktProtocol::class.java.canonicalName ?: "") as? NktProtocol)?.sendGameCallbackInfo(info)

        //AI智能接入器
        (ComponentPool.getInstance().getComponent(IntelligentProtocol::class.java.canonicalName ?: "") as? IntelligentProtocol)?.sdkEventToGame(info)

        //React数据上报
        (ComponentPool.getInstance().getComponent(ReactConsoleReportProtocol::class.java.canonicalName ?: "") as? ReactConsoleReportProtocol)?.sdkEventToGame(info)
    }

}
