/*
 * Builds a signed login request from a ChannelInfo and turns the server reply into observer
 * events. subscribe puts credentials, device data and project info into one parameter map, adds an
 * MD5 sign, passes the map to Proxyer.loginRequestParams and posts it to login.do. The reply
 * handler reads the code field. On "0" it emits the reply and tells Proxyer that login finished.
 * On "80200" it shows the message and logs out. Any other code, or a reply that fails to parse, is
 * reported through CollectionUtil and emitted as an error.
 */
package com.GF.framework.observable

import android.os.Build
import android.widget.Toast

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.GF.framework.request.RequestHelper
import com.friendtimes.http.callback.StringCallback
import com.dratetor.event.function.observer.ObserverEmitter
import com.dratetor.event.function.observer.ObserverSource
import com.dratetor.router.core.CollectionUtil
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.process.inject

import java.util.HashMap

import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.ScreenToolProtocol
import sdk.proxy.protocol.StringToolProtocol

class LoginObservable(private val channelInfo: ChannelInfo) : ObserverSource<JSONObject>() {

    private var screenTool: ScreenToolProtocol? = null

    private var appTool: AppToolProtocol? = null

    private var stringTool: StringToolProtocol? = null


    /**
     * inject(this) fills the tool fields; each use below falls back to an empty string through ?:
     * "" while a tool is null, so the request is still sent.
     */
    init {
        inject(this)
    }
    override fun subscribe(emitter: ObserverEmitter<JSONObject>?) {
        val map = HashMap<String,String>()
        map["pport"] = channelInfo.passport
        map["pword"] = channelInfo.password
        map["mac"] = Proxyer.instance.imei
        map["sysVersion"] = Build.VERSION.RELEASE ?: ""
        map["model"] = appTool?.getModel() ?: ""
        map["adId"] = Proxyer.instance.adCode
        map["screen"] = screenTool?.screen ?: ""
        map["netType"] = appTool?.getCurNetworkType() ?: ""
        map["sid"] = channelInfo.serverId
        map["ycVersion"] = ""
        map["gameVersion"] = appTool?.getAppVersionName() ?: ""
        map["rzType"] = channelInfo.rzType

        // request signature: MD5 over project info, credentials and app key
        val signSource = ProxyPool.instance.projectInfo.channel + ProxyPool.instance.projectInfo.appTitle + ProxyPool.instance.projectInfo.extraSign + ProxyPool.instance.projectInfo.serverVersion + channelInfo.passport + channelInfo.password + ProxyPool.instance.projectInfo.appKey
        // The digest depends on the exact order of the joined fields; if stringTool is null the
        // sign is sent as an empty string.
        val sign = stringTool?.MD5(signSource) ?: ""
        map["sign"] = sign

        // Filtering out "pword" keeps the password out of this log line and the later error log.
        Debugger.info("request params ${map.filterKeys { it != "pword" }}")
        Proxyer.instance.loginRequestParams(map)
        // The lambda captures map, so the errorCode it stores later lands in the same map already
        // passed to loginRequestParams.
        val onComplete = { s : String ->
            Debugger.info("login onResponse: $s")
            val url = RequestHelper.getUrl() ?: ""
            val info = "$s`${map.filterKeys { it != "pword" }}"
            try {
                val json = JSON.parseObject(s)
                val code = json.getString("code")
                map["errorCode"] = code
                // Only this code reaches onNext; the reply object itself is emitted, with serverId
                // and designatedAccount added.
                if (code == "0") {
                    json.put("serverId", channelInfo.serverId)
                    json.put("designatedAccount", channelInfo.designatedAccount)
                    emitter ?.onNext(json)
                    Proxyer.instance.sdkLoginFinish(channelInfo)
                } else if (code == "80200") {
                    val msg = json.getString("msg")
                    Toast.makeText(Proxyer.instance.context, msg, Toast.LENGTH_SHORT).show()
                    CollectionUtil.networkError("001", "103", url, info)
                    Proxyer.instance.logout()
                } else {
                    CollectionUtil.networkError("001", "103", url, info)
                    Debugger.info("login error : ${map.filterKeys { it != "pword" }}")
                    val msg = json.getString("msg")
                    emitter?.onError(Throwable(msg))
                    Toast.makeText(Proxyer.instance.context, msg, Toast.LENGTH_SHORT).show()
                }
            } catch (e : Exception) {
                Debugger.info(e.message.toString())
                CollectionUtil.networkError("001", "103", url, info)
                // Exceptions thrown inside the try, including any from onNext or sdkLoginFinish,
                // also land here, so an error can follow an emitted value.
                emitter?.onError(Throwable("json 格式错误 response: $s"))
            }
        }

        RequestHelper.request("login.do", map, object : StringCallback() {
            override fun onResponse(response: String) { onComplete(response) }
        })
    }
}
