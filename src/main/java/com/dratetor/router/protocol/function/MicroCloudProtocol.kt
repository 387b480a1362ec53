/*
 * Sends one typed piece of data to the micro client.
 */
package com.dratetor.router.protocol.function

interface MicroCloudProtocol {
    fun sendDataToMicroClient(type: CloudEventType, data: String)
}
