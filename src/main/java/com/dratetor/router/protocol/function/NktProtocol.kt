/*
 * Declares three one-way calls that each pass a single String onward.
 */
package com.dratetor.router.protocol.function

interface NktProtocol {

    fun sendGameCallbackInfo(value:String)

    fun sendGameEventInfo(value:String)

    fun sendErrorMessage(value:String)
}
