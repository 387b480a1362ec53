package com.dratetor.router.protocol.function

/**
 * The ad router's AppsFlyer side: custom events and the uninstall token.
 */
interface AdAppsFlyerProtocol {
    fun customEvent(result: String)

    fun uninstallListener(token: String)
}
