/*
 * Kinds of data sent to the micro client through sendDataToMicroClient.
 */
package com.dratetor.router.protocol.function

enum class CloudEventType {
    CONNECTING,
    SEND,
    SET
}
