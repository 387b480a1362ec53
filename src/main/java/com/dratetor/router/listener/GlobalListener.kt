package com.dratetor.router.listener

/**
 * Receives every event the SDK sends to the game engine, as the JSON text sent.
 */
interface GlobalListener {
    fun u3dEventCallback(info: String)

    fun cocos2dEventCallback(info: String)
}
