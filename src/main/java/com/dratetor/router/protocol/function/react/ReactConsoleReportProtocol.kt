package com.dratetor.router.protocol.function.react

/**
 * Reports the traffic between game and SDK to the React console.
 */
interface ReactConsoleReportProtocol {
    fun gameEventToSDK(json: String)

    fun gameGetValue(key: String, value: String?)

    fun gameSetValue(key: String, value: String)

    fun sdkEventToGame(info: String)
}
