/*
 * Game-side hooks for the channel flows: init, login, logout, payment, exit and the three
 * certification age bands.
 */
package com.dratetor.router.listener

import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.utils.Params

/**
 * The game-facing callbacks of the channel flows, set once through Proxyer.setComponentBasicEventListener.
 */
interface ComponentBasicEventListener {
    fun initSuccess(params: Params)

    fun initError(params: Params)

    fun loginSuccess(accountInfo: ChannelInfo)

    fun loginFail(msg: String)

    fun logout()

    fun zhifuSuccess(info: PurchaseInfo)

    fun zhifuFail(info: PurchaseInfo)

    fun exitGame()

    fun onCertSuccessNonage()

    fun onCertSuccessAdult()

    fun onCertSuccessYoung()

    /**
     * Each request method gets a RequestListener that receives either the server's response body
     * or the failure.
     */
    fun loginRequest(params: Map<String, String>, listener: RequestListener)

    fun payRequest(params: Map<String, String>, listener: RequestListener)

    fun registerPush(token: String)

    fun roleInfoRequest(uid: String, listener: RequestListener)

    fun checkImprestRequest(params: Map<String, String>, listener: RequestListener)
}
