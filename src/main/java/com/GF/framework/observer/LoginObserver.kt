/*
 * Handles the login server reply. onNext keeps the raw response, reports it under "login.do" and
 * parses the nested "obj" into an AccountInfo stored on the channel component, then calls
 * onComplete. onComplete builds a "doLogin" event with code "100" from project settings, that
 * stored account and top-level response fields, and sends it to Unity and the game. onError sends
 * a "doLogin" event with code "101" instead. onNext must run first, because onComplete reads both
 * response and the stored account.
 */
package com.GF.framework.observer

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject
import com.dratetor.event.function.observer.Observer
import com.dratetor.router.core.Util
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.AccountInfo
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.process.inject
import sdk.proxy.protocol.GameProxyToolProtocol

class LoginObserver : Observer<JSONObject> {
    /**
     * This is set only in onNext, so calling onComplete before onNext has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var response: JSONObject
    private var gameProxyTool: GameProxyToolProtocol? = null
    override fun onNext(response: JSONObject) {
        // 处理服务器返回的数据，填入ChannelComponent中的AccountInfo
        try {
            this.response = response
            Proxyer.instance.eventHandler("login.do", response.toString())

            // obj字段的key + 对应的中文描述
            // uid : 用户编号
            // passport : 玩家的登录标识
            // token : 会话密钥
            // rzType : 渠道汇聚号标识
            // ext : 附加标识
            val obj = JSON.parseObject(response.getString("obj"))
            // "obj" arrives as a JSON string and is parsed a second time; a missing or unparsable
            // value throws and ends in onError, while absent fields inside it just become empty
            // strings.
            val accountInfo = AccountInfo()
            accountInfo.uid = obj.getString("uid") ?: ""
            accountInfo.passport = obj.getString("passport") ?: ""
            accountInfo.token = obj.getString("token") ?: ""
            accountInfo.rzType = obj.getString("rzType") ?: ""
            accountInfo.ext = obj.getString("ext") ?: ""
            Util.getChannelComponent()?.accountInfo = accountInfo
            // This call is still inside the try, so an exception while building the success event
            // is also reported through onError.
            onComplete()
        }catch (e: Exception) {
            // 请求处理发生异常
            Debugger.info(e.message.toString())
            // The exception text only goes to the log; the game always receives "response error"
            // as msg.
            onError(Throwable("response error"))
        }
    }

    override fun onError(throwable: Throwable) {
        val data = JSONObject()
        data["code"] = "101"
        data["obj"] = JSONObject()
        data["msg"] = throwable.message
        val event = gameProxyTool?.createEvent("doLogin", data)
        gameProxyTool?.callUnity(event.toString())
        // The same failure event goes to Unity and, under "v2_sdk_login_fail", to the game.
        gameProxyTool?.onProxyToGame("v2_sdk_login_fail", event ?: "")
    }

    override fun onComplete() {
        val data = JSONObject()
        // 100 登录成功
        // 101 登录失败
        data["code"] = "100"
        val obj = JSONObject()
        obj["appCode"] = ProxyPool.instance.projectInfo.appTitle
        obj["appKey"] = ProxyPool.instance.projectInfo.appKey
        // 账号渠道标识
        obj["channelCode"] = ProxyPool.instance.projectInfo.channel
        obj["serverVersion"] = ProxyPool.instance.projectInfo.serverVersion
        // 合作商标识
        obj["adCode"] = Proxyer.instance.adCode
        obj["userId"] = Util.getChannelComponent()?.accountInfo?.uid
        obj["token"] = Util.getChannelComponent()?.accountInfo?.token
        obj["rzType"] = Util.getChannelComponent()?.accountInfo?.rzType
        obj["channelUid"] = ProxyPool.instance.projectInfo.channel
        obj["channelPPort"] = Util.getChannelComponent()?.accountInfo?.passport
        obj["passport"] = Util.getChannelComponent()?.accountInfo?.passport
        // 从服务器返回的参数中拿取
        obj["serverId"] = response.getString("serverId")
        obj["designatedAccount"] = response.getString("designatedAccount")
        data["obj"] = obj
        data["msg"] = ""
        val loginSuccessEvent = gameProxyTool?.createEvent("doLogin", data)
        // Proxyer also gets the success event before it is sent on; if no event was created it
        // gets an empty JSONObject.
        Proxyer.instance.loginSuccessParams(loginSuccessEvent ?: JSONObject())
        gameProxyTool?.callUnity(loginSuccessEvent.toString())
        gameProxyTool?.onProxyToGame("v2_sdk_login_finish", loginSuccessEvent ?: "")
    }

    init {
        inject(this)
    }
}
