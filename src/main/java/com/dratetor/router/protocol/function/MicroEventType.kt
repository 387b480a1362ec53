/*
 * Direction of data sent through sendDataToCloudGame.
 */
package com.dratetor.router.protocol.function

enum class MicroEventType {
    SDK_TO_GAME
}
