/*
 * Bridges SDK component callbacks to the game by building one ComponentBasicEventListener in
 * init() and registering it with Proxyer. Its callbacks turn init, login, logout, payment, exit
 * and age-certification results into JSON events with "code", "obj" and "msg" fields. Each event
 * is built by gameProxyTool.createEvent and sent to Unity through callUnity, and most are also
 * passed to onProxyToGame under a named key. Init success can wait on an update check found in
 * ComponentPool, and parameters saved by initSuccess are merged into the success payload. init()
 * must run first, since it creates and registers the listener.
 */
package com.GF.framework

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject
import com.GF.framework.observable.LoginObservable
import com.GF.framework.observer.LoginObserver
import com.GF.framework.request.CheckImprestRequest
import com.GF.framework.request.LoginRequest
import com.GF.framework.request.PushRequest
import com.GF.framework.request.RequestRoleInfoRequest
import com.GF.framework.request.ZhifuRequest
import com.dratetor.event.Observable
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.listener.CheckUpdateListener
import com.dratetor.router.listener.ComponentBasicEventListener
import com.dratetor.router.listener.RequestListener
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.UpdateProtocol
import com.dratetor.router.utils.Params
import com.garlatra.ycsdk.util.YCUtil
import sdk.proxy.protocol.GameProxyToolProtocol
import sdk.proxy.protocol.ProjectToolProtocol

/**
 * The private constructor and the lazy companion instance mean one YCBasic holds the listener and
 * initParams for the whole process.
 */
class YCBasic private constructor() {

    /**
     * Used as the event name by all three certification callbacks.
     */
    private val CERT_ACCOUNT = "doShowRealNameRegister"
    /**
     * Starts empty and is replaced only by non-empty params in initSuccess; sendInitSuccessEvent
     * copies its entries into the success payload.
     */
    private var initParams = Params()

    /**
     * Each call builds a new listener and registers it again with Proxyer, replacing the stored
     * listener.
     */
    fun init() {
        inject(this)
        listener = object : ComponentBasicEventListener {
            override fun initSuccess(params: Params) {
                // Empty params keep the earlier initParams instead of clearing them.
                if (params.size() > 0) {
                    initParams = params
                }
                // Only the exact string "1" skips the check; any other value goes through the
                // update step.
                if ("1" == ProxyPool.getInstance().projectInfo.ignoreYCCheck) {
                    //跳过揚村检查
                    sendInitSuccessEvent()
                } else {
                    //揚村检查强更
                    val self = this
                    // The `as?` cast gives null when no component is registered under that name or
                    // it has another type, which leads to the branch below.
                    val updateProtocol = ComponentPool.getInstance().getComponent(
                        UpdateProtocol::class.java.canonicalName ?: ""
                    ) as? UpdateProtocol
                    // Without an update component, a debug line is written and the init success
                    // is sent to the game.
                    if (updateProtocol == null) {
                        Debugger.debug("未勾选强更插件")
                        sendInitSuccessEvent()
                    } else {
                        // The success event is held back until the check passes; on failure the
                        // game gets the init failure event with msg "initSdk_Fail" instead.
                        updateProtocol.checkUpdate(object : CheckUpdateListener {
                            override fun onSuccess() {
                                sendInitSuccessEvent()
                            }

                            override fun onFail() {
                                val errorParams = Params()
                                errorParams.set("msg", "initSdk_Fail")
                                self.initError(errorParams)
                            }

                        })
                    }
                }
            }

            // Copies every entry except "msg" into obj as strings and lifts "msg" to the top
            // level; for params {msg: "x", reason: 3} the event carries obj {reason: "3"}, msg "x"
            // and code "101".
            override fun initError(params: Params) {
                val eventParams = JSONObject()
                val obj = JSONObject()
                if (params.size() > 0) {
                    for (entry in params.maps.entries) {
                        val key = entry.key
                        val value = entry.value
                        if ("msg" == key) {
                            continue
                        }
                        obj[key] = value.toString()
                    }
                }
                val msg = params.getString("msg")
                eventParams["code"] = "101"
                eventParams["obj"] = obj
                eventParams["msg"] = msg
                // The same event goes to Unity as a string and to onProxyToGame, where an empty
                // string stands in if event is null.
                val event = gameProxyTool?.createEvent("doInit", eventParams)
                gameProxyTool?.callUnity(event.toString())
                gameProxyTool?.onProxyToGame("v2_sdk_init_fail", event ?: "")
            }

            // No event is built here; the LoginObservable and LoginObserver pair handles the
            // account data.
            override fun loginSuccess(accountInfo: ChannelInfo) {
                Observable.create<JSONObject>(LoginObservable(accountInfo))
                    .subscribe(LoginObserver())
            }

            // A JSON msg is split: "errorMsg" is removed and becomes msg, the rest becomes obj.
            // For {"errorMsg":"bad","uid":"7"} the event has msg "bad" and obj {"uid":"7"}; with
            // no "errorMsg" key msg is null. Plain text goes to msg with an empty obj.
            override fun loginFail(msg: String) {
                val eventData = JSONObject()
                eventData["code"] = "101"
                if (YCUtil.isJSON(msg)) {
                    val json = JSON.parseObject(msg)
                    val msgInfo = json.remove("errorMsg")
                    eventData["obj"] = json
                    eventData["msg"] = msgInfo
                } else {
                    eventData["obj"] = JSONObject()
                    eventData["msg"] = msg
                }
                val event = gameProxyTool?.createEvent("doLogin", eventData)
                gameProxyTool?.callUnity(event.toString())
                gameProxyTool?.onProxyToGame("v2_sdk_login_fail", event ?: "")
            }

            // Unlike init and login, onProxyToGame here receives an empty payload, not the event.
            override fun logout() {
                val eventData = JSONObject()
                eventData["code"] = "100"
                eventData["obj"] = JSONObject()
                eventData["msg"] = ""
                val event = gameProxyTool?.createEvent("doLogout", eventData)
                gameProxyTool?.callUnity(event.toString())
                gameProxyTool?.onProxyToGame("event_logout_finish", "")
            }

            // zhifuSuccess and zhifuFail share the event name "doPay" and differ only in code,
            // "100" versus "101"; both send "event_cash_finish" with an empty payload, so that key
            // alone does not tell the outcome.
            override fun zhifuSuccess(info: PurchaseInfo) {
                val eventData = JSONObject()
                eventData["code"] = "100"
                eventData["obj"] = info.objJson
                eventData["msg"] = info.msg
                val event = gameProxyTool?.createEvent("doPay", eventData)
                gameProxyTool?.callUnity(event.toString())
                gameProxyTool?.onProxyToGame("event_cash_finish", "")
            }

            override fun zhifuFail(info: PurchaseInfo) {
                val eventData = JSONObject()
                eventData["code"] = "101"
                eventData["obj"] = info.objJson
                eventData["msg"] = info.msg
                val event = gameProxyTool?.createEvent("doPay", eventData)
                gameProxyTool?.callUnity(event.toString())
                gameProxyTool?.onProxyToGame("event_cash_finish", "")
            }

            override fun exitGame() {
                // With enterType 1 the game decides how to exit through the "doExit" event, and
                // nothing goes to onProxyToGame; otherwise a native dialog is shown with texts
                // from ProxyPool, where confirm calls projectTool.exitGame and cancel only
                // dismisses.
                if (ProxyPool.getInstance().projectInfo.enterType == 1) {
                    val eventData = JSONObject()
                    eventData["code"] = "100"
                    eventData["obj"] = JSONObject()
                    eventData["msg"] = ""
                    val event = gameProxyTool!!.createEvent("doExit", eventData)
                    gameProxyTool!!.callUnity(event.toJSONString())
                } else {
                    val title = ProxyPool.getInstance().getString("exit_title")
                    val message = ProxyPool.getInstance().getString("exit_message")
                    val confirm = ProxyPool.getInstance().getString("exit_confirm")
                    val cancel = ProxyPool.getInstance().getString("exit_cancel")

                    BaseDialog.Builder(ProxyPool.getInstance().context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(confirm) { _, _ ->
                            projectTool?.exitGame()
                        }
                        .setNegativeButton(cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }
            }

            // The three certification callbacks share one shape and map their Unity code to a
            // state string: nonage sends "201" and "2", adult "200" and "1", young "202" and "0".
            // Nothing is sent when gameProxyTool is null.
            override fun onCertSuccessNonage() {
                val eventData = JSONObject()
                eventData["code"] = "201"
                eventData["obj"] = JSONObject()
                eventData["msg"] = ""
                if (gameProxyTool != null) {
                    val v2sdkArgs = gameProxyTool!!.createEvent(CERT_ACCOUNT, eventData)
                    gameProxyTool!!.callUnity(v2sdkArgs.toString())
                    val onProxyToGameObj = gameProxyTool!!.createEventWithSuccess("send_certificate_state", "2", "")
                    gameProxyTool!!.onProxyToGame("send_certificate_state", onProxyToGameObj)
                }
            }

            override fun onCertSuccessAdult() {
                val eventData = JSONObject()
                eventData["code"] = "200"
                eventData["obj"] = JSONObject()
                eventData["msg"] = ""
                if (gameProxyTool != null) {
                    val v2sdkArgs = gameProxyTool!!.createEvent(CERT_ACCOUNT, eventData)
                    gameProxyTool!!.callUnity(v2sdkArgs.toString())

                    val onProxyToGameObj = gameProxyTool!!.createEventWithSuccess("send_certificate_state", "1", "")
                    gameProxyTool!!.onProxyToGame("send_certificate_state", onProxyToGameObj)
                }
            }

            override fun onCertSuccessYoung() {
                val eventData = JSONObject()
                eventData["code"] = "202"
                eventData["obj"] = JSONObject()
                eventData["msg"] = ""
                if (gameProxyTool != null) {
                    val v2sdkArgs = gameProxyTool!!.createEvent(CERT_ACCOUNT, eventData)
                    gameProxyTool!!.callUnity(v2sdkArgs.toString())

                    val onProxyToGameObj = gameProxyTool!!.createEventWithSuccess("send_certificate_state", "0", "")
                    gameProxyTool!!.onProxyToGame("send_certificate_state", onProxyToGameObj)
                }
            }

            // The request callbacks forward to their request classes, and results come back
            // through the given RequestListener.
            override fun loginRequest(params: Map<String, String>, listener: RequestListener) {
                LoginRequest.request(params, listener)
            }

            override fun payRequest(params: Map<String, String>, listener: RequestListener) {
                ZhifuRequest.request(params, listener)
            }

            override fun registerPush(token: String) {
                PushRequest.request(token)
            }

            override fun roleInfoRequest(uid: String, listener: RequestListener) {
                RequestRoleInfoRequest.request(uid, listener)
            }

            override fun checkImprestRequest(params: Map<String, String>, listener: RequestListener) {

                // The caller's map is copied into a new mutable map before it is passed on.
                val args = mutableMapOf<String, String>()
                args.putAll(params)

                CheckImprestRequest.request(args, listener)
            }

        }
        // Cannot be null here, as it was assigned just above.
        Proxyer.getInstance().setComponentBasicEventListener(listener!!)
    }

    /**
     * Replaced on each init() call.
     */
    var listener: ComponentBasicEventListener? = null
    /**
     * Most callbacks reach these through safe calls and then send nothing when they are null.
     */
    private var gameProxyTool: GameProxyToolProtocol? = null
    private var projectTool: ProjectToolProtocol? = null

    /**
     * obj starts with "omCode" from Proxyer's imei, then takes initParams entries as strings, so
     * an initParams key "omCode" overwrites it. The event goes to Proxyer.initSuccessParams before
     * Unity and "v2_sdk_init_finish".
     */
    private fun sendInitSuccessEvent() {
        val eventData = JSONObject()
        val obj = JSONObject()
        val imei = Proxyer.getInstance().imei
        obj["omCode"] = imei
        if (initParams.size() > 0) {
            for ((key, value) in initParams.maps) {
                obj[key] = value.toString()
            }
        }
        eventData["code"] = "100"
        eventData["obj"] = obj
        eventData["msg"] = "initSdk_Success"
        val event = gameProxyTool?.createEvent("doInit", eventData)
        Proxyer.getInstance().initSuccessParams(event!!)
        gameProxyTool?.callUnity(event.toString())
        gameProxyTool?.onProxyToGame("v2_sdk_init_finish", event)
    }

    companion object {
        @JvmStatic
        val instance: YCBasic by lazy { YCBasic() }
    }
}
