/*
 * Declares the calls a channel makes into the SDK. They report the results of init, certification,
 * login and payment, logout (with and without telling the game), exit and a push token. Three
 * server requests pass parameters or a uid together with a RequestListener.
 */
package com.dratetor.router.protocol.lifecycle

import com.dratetor.router.listener.RequestListener
import com.dratetor.router.model.AuthStatus
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.utils.Params

/**
 * Events a channel reports back to the SDK and on to the game.
 */
interface EventManageProtocol {
    fun certAuth(status: AuthStatus)

    fun exitGame()

    fun initFinish(params: Params, status: Boolean)

    fun login(info: ChannelInfo)

    fun loginRequest(params: Map<String, String>, listener: RequestListener)

    fun logout()

    fun logoutWithoutNotifyGame()

    fun registerPush(token: String)

    fun roleInfoRequest(uid: String, listener: RequestListener)

    fun zhifuFinish(info: PurchaseInfo, flag: Boolean)

    fun zhifuRequest(params: Map<String, String>, listener: RequestListener)
}
