/*
 * Device identifiers (IMEI, MAC, GAID, SIM country and network code), activation and start, local
 * environment and login, plus the collect events, each fed by a CollectInfo.
 */
package com.dratetor.router.protocol.function

import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.CollectInfo

/**
 * The analytics component: device ids, activation and start, and the collect events.
 */
interface CollectionProtocol {
    val simCardCourtryCodeAndWorkCode: String?

    fun getImei(): String

    fun getMac(): String

    /**
     * Nullable, unlike getImei and getMac.
     */
    fun gaid(): String?

    fun doGAIDTask()

    fun activate()

    fun start()

    fun setLocalEnv(location: String)

    fun sdkLoginFinish(info: ChannelInfo)

    fun collectGameStart(info: CollectInfo)

    fun collectEvent(info: CollectInfo)

    fun networkError(info: CollectInfo)

    fun reportEventToGam(info: CollectInfo)

    fun collectZhifuBehavior(info: CollectInfo)

    fun collectSdkPatchDownload(info: CollectInfo)

    /**
     * Follows Android's convention, in which grantResults[i] is the result for permissions[i].
     */
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray)
}
