package com.dratetor.router.protocol.function

/**
 * Micro-package and cloud-game environment: whether it applies, and the channel to the cloud game
 * and the micro client.
 */
interface YybMicroCloudProtocol {
    fun isCloudEnv(): Boolean

    fun isMicroEnv(): Boolean

    fun sendDataToCloudGame(type: MicroEventType, data: String)

    fun interruptGameCallback(msg: String)

    fun sendDataToMicroClient(type: CloudEventType, data: String = ""): Boolean

    fun reportData(event: String, data: String)
}
