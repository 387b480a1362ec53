package com.dratetor.react.component.kotlin

/**
 * Holds the FCM token that the messaging service hands over, for RnFcmComponent.enterGame.
 * Empty until a token has come.
 */
class FcmManager private constructor() {

    @Volatile
    var token: String = ""

    companion object {
        val instance: FcmManager by lazy { FcmManager() }
    }
}
