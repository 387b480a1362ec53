package com.dratetor.router.protocol.function

/**
 * The intelligent-access component: it watches the traffic between game and SDK.
 */
interface IntelligentProtocol {
    fun sendComponentParams(name: String, paramsJson: String)

    fun gameEventToSDK(json: String)

    fun gameGetValue(key: String, value: String?)

    fun gameSetValue(key: String, value: String)

    fun sdkEventToGame(info: String)
}
