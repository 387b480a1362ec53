/*
 * Receives results from channel SDK code and passes them to the game through
 * proxyPool().componentBasicEventListener. It keeps the shared channel component's isInit, isLogin
 * and account state in step. Request methods only pass calls through, while finish methods update
 * state first and then report success or failure. Login sets the login state, and both logout
 * variants clear it; they differ only in whether the game is notified.
 */
package com.dratetor.router.component

import com.dratetor.router.core.CollectionUtil
import com.dratetor.router.core.Util
import com.dratetor.router.helper.ChannelHelper
import com.dratetor.router.listener.RequestListener
import com.dratetor.router.model.AuthStatus
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.protocol.lifecycle.EventManageProtocol
import com.dratetor.router.utils.Params

class EventManageComponent : ExtendServiceComponent(), EventManageProtocol {

    /**
     * 当前账号的登录类型
     */
    var loginType: String = ""
        /**
         * Only login() writes this, and only on a successful login.
         */
        private set

    override fun loginRequest(params: Map<String, String>, listener: RequestListener) {
        proxyPool().componentBasicEventListener.loginRequest(params, listener)
    }

    override fun zhifuRequest(params: Map<String, String>, listener: RequestListener) {
        proxyPool().componentBasicEventListener.payRequest(params, listener)
    }

    override fun roleInfoRequest(uid: String, listener: RequestListener) {
        proxyPool().componentBasicEventListener.roleInfoRequest(uid, listener)
    }

    override fun registerPush(token: String) {
        proxyPool().componentBasicEventListener.registerPush(token)
    }

    override fun exitGame() {
        proxyPool().componentBasicEventListener.exitGame()
    }

    override fun initFinish(params: Params, status: Boolean) {
        val channelComponent = Util.channelComponent
        if (channelComponent != null) {
            // The channel is marked initialized whatever the status, so a failed init still counts
            // as init done.
            channelComponent.isInit = true
        }
        if (status) {
            proxyPool().componentBasicEventListener.initSuccess(params)
        } else {
            proxyPool().componentBasicEventListener.initError(params)
        }
    }

    override fun zhifuFinish(info: PurchaseInfo, flag: Boolean) {
        if (flag) {
            // The channel helper is told of a successful zhifu before the game listener.
            ChannelHelper.zhifuFinish(info)
            proxyPool().componentBasicEventListener.zhifuSuccess(info)
        } else {
            proxyPool().componentBasicEventListener.zhifuFail(info)
        }
    }

    override fun login(info: ChannelInfo) {
        // Login fails only when stringTool reports passport, password, uid and token all empty.
        // With only uid "123" set, the check fails and the else branch runs. If stringTool() is
        // null, every comparison with true is false, so the login is treated as a success.
        if (stringTool()?.isEmpty(info.passport) == true && stringTool()?.isEmpty(info.password) == true && stringTool()?.isEmpty(
                info.uid
            ) == true && stringTool()?.isEmpty(info.token) == true
        ) {
            val channelComponent = Util.channelComponent
            if (channelComponent != null) {
                channelComponent.isLogin = false
            }
            // The failure is also recorded through CollectionUtil with the fixed code "3" and the
            // tag channelLoginFail.
            CollectionUtil.networkError(
                info.errorCode,
                "3",
                info.msg,
                "channelLoginFail"
            )
            proxyPool().componentBasicEventListener.loginFail(info.msg)
        } else {
            // loginType is updated only here, so a failed login keeps the previous value.
            loginType = info.loginType
            val channelComponent = Util.channelComponent
            if (channelComponent != null) {
                channelComponent.isLogin = true
            }
            proxyPool().componentBasicEventListener.loginSuccess(info)
        }
    }

    override fun logout() {
        val channelComponent = Util.channelComponent
        if (channelComponent != null) {
            channelComponent.isLogin = false
            // Account info is cleared together with the login flag, so stale account data does not
            // outlive the session.
            channelComponent.accountInfo.clearAll()
        }
        // Role info is cleared even when no channel component exists.
        proxyPool().roleInfo.clearAll()
        ChannelHelper.sdkLogoutFinish()
        proxyPool().componentBasicEventListener.logout()
    }

    /**
     * Same cleanup as logout, but the game listener is not notified.
     */
    override fun logoutWithoutNotifyGame() {
        val channelComponent = Util.channelComponent
        if (channelComponent != null) {
            channelComponent.isLogin = false
            channelComponent.accountInfo.clearAll()
        }
        proxyPool().roleInfo.clearAll()
        ChannelHelper.sdkLogoutFinish()
    }

    override fun certAuth(status: AuthStatus) {
        // Each handled AuthStatus maps to its own listener callback.
        when (status) {
            AuthStatus.ADULT -> proxyPool().componentBasicEventListener.onCertSuccessAdult()
            AuthStatus.YOUNG -> proxyPool().componentBasicEventListener.onCertSuccessYoung()
            AuthStatus.NONAGE -> proxyPool().componentBasicEventListener.onCertSuccessNonage()
        }
    }
}
