/*
 * Guards the channel-specific operations of a component: login, logout, payment, exiting, and the
 * hooks for server request and response data. The user actions record a numeric code in
 * currentEvent before delegating. The request and response hooks delegate without touching
 * currentEvent. loginSuccessParams is the only method that changes data itself: it adds the last
 * stored game info to the login response before passing it on. Every failure is caught, toasted
 * and reported, not rethrown.
 */
package com.dratetor.router.consumer

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject
import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.core.Util
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.listener.CheckVersionListener
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol
import com.dratetor.router.utils.Params

internal class ChannelComponentLifecycleConsumer {
    // 登陆
    fun login(serviceComponent: ChannelServiceComponent, params: Params?) {
        try {
            serviceComponent.currentEvent = 300
            // Non-null params select the login(Params) overload and return at once. Only null
            // params reach the no-argument login below.
            params?.let {
                serviceComponent.login(it)
                return
            }
            serviceComponent.login()
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 登出
    fun logout(serviceComponent: ChannelServiceComponent) {
        try {
            serviceComponent.currentEvent = 301
            serviceComponent.logout()
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 支付
    fun zhifu(serviceComponent: ChannelServiceComponent, info: ZhifuInfo) {
        try {
            serviceComponent.currentEvent = 302
            serviceComponent.zhifu(info)
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 退出游戏
    fun exitGame(serviceComponent: ChannelComponentLifecycleProtocol.Extra) {
        try {
            (serviceComponent as BaseComponent<*>).currentEvent = 303
            serviceComponent.exitGame()
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 登陆发送服务器请求的参数拦截
    fun loginRequestParams(serviceComponent: ServiceComponent, params: HashMap<String, String>) {
        // These hooks leave currentEvent at whatever the last recorded event set. The map is
        // passed by reference, so any change the component makes lands in the caller's map.
        try {
            serviceComponent.loginRequestParams(params)
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 支付发送服务器请求的参数拦截
    fun zhifuRequestParams(serviceComponent: ServiceComponent, params: HashMap<String, String>) {
        try {
            serviceComponent.zhifuRequestParams(params)
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 请求服务器初始化成功时的回调
    fun initSuccessParams(serviceComponent: ServiceComponent, objJson: JSONObject) {
        try {
            serviceComponent.initSuccessParams(objJson)
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    //获取游戏信息
    fun loginSuccessParams(serviceComponent: ServiceComponent, objJson: JSONObject) {
        try {
            // Looks up stored game info under a key built from the channel account uid; for
            // example, uid 1001 gives "sdk.proxy.gameinfo.1001". A missing channel component or
            // account gives an empty uid. A missing project tool or stored value gives the text
            // "{}".
            val gameInfo = ToolHelper.projectTool()?.run {
                val channelComponent = Util.getChannelComponent()
                val uid = (channelComponent?.accountInfo)?.uid ?: ""
                this.getProxyInfoByKey("sdk.proxy.gameinfo." + uid) ?: "{}"
            } ?: "{}"
            val gameInfoJson = JSON.parseObject(gameInfo)
            // Each field missing from the stored info becomes an empty string, so all five last_*
            // keys are written every time.
            val area = gameInfoJson?.getString("area") ?: ""
            val serverId = gameInfoJson?.getString("serverId") ?: ""
            val serverName = gameInfoJson?.getString("serverName") ?: ""
            val roleId = gameInfoJson?.getString("roleId") ?: ""
            val lastEnterTime = gameInfoJson?.getString("lastEnterTime")
                ?: gameInfoJson?.getString("") ?: ""
            // eventData and its obj are created when absent and written back, so objJson is
            // changed in place and existing entries in obj are kept. For example, stored
            // {"area":"A1","serverId":"7"} adds last_area "A1", last_server_id "7" and empty
            // strings for the other three keys.
            val event_data = objJson.getJSONObject("eventData") ?: JSONObject()
            val obj = event_data.getJSONObject("obj") ?: JSONObject()
            obj["last_area"] = area
            obj["last_server_id"] = serverId
            obj["last_server_name"] = serverName
            obj["last_role_id"] = roleId
            obj["last_enter_time"] = lastEnterTime
            event_data["obj"] = obj
            objJson["eventData"] = event_data
            serviceComponent.loginSuccessParams(objJson)
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    fun getUpdateDownloadUrl(serviceComponent: ChannelServiceComponent, listener: CheckVersionListener) {
        try {
            serviceComponent.getUpdateDownloadUrl(listener)
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }
}
