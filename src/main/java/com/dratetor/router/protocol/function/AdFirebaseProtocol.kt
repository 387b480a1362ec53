package com.dratetor.router.protocol.function

/**
 * The ad router's Firebase side: custom events.
 */
interface AdFirebaseProtocol {
    fun customEvent(result: String)
}
