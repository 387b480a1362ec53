package com.dratetor.router.helper

import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.NktProtocol

/**
 * Sends error info to the NKT component; nothing happens when none is registered.
 */
object NKTHelper {
    fun setErrorInfo(info: String) {
        (ComponentPool.getInstance().getComponent(NktProtocol::class.java.canonicalName ?: "") as? NktProtocol)
            ?.sendErrorMessage(info)
    }
}
