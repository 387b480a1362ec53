package com.dratetor.router.protocol.function

/**
 * The newer analytics component, fed with plain strings.
 */
interface NewCollectionProtocol {
    fun collectSdkEvent(ep: String, eb: String)

    fun collectSdkEvent(ep: String, eb: String, au: String)

    fun networkError(askType: String, errorCode: String, errorInfo: String, url: String)
}
