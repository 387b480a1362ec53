package com.dratetor.router.protocol.lifecycle

import com.dratetor.router.listener.CheckVersionListener
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.utils.Params

/**
 * What only the channel component does: account, payment and the channel's own values.
 */
interface ChannelComponentLifecycleProtocol {
    fun login(params: Params)

    fun login()

    fun logout()

    fun zhifu(info: ZhifuInfo)

    fun getImei(): String

    fun getMac(): String

    fun getUpdateDownloadUrl(listener: CheckVersionListener)

    fun requestCreateOrder(): Boolean

    fun omCode(): String

    fun getSDKVersion(): String

    fun getRunningPlatform(): String

    fun portraitSplash(): Array<String>

    fun landscapeSplash(): Array<String>

    fun ext(info: ZhifuInfo): String

    /**
     * Components that take part in the game's exit.
     */
    interface Extra {
        fun exitGame()
    }
}
