/*
 * Sends a payment info object to every service component that passes the pool's global filter and
 * implements HwyExtendProtocol, blocking the calling thread until all those calls return.
 */
package com.dratetor.router.helper

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.HwyExtendProtocol
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.runBlocking

object HwyHelper {

    /**
     * This is a suspend lambda so it fits Flow.filter, and it keeps only HwyExtendProtocol
     * components, which lets the cast in collect succeed.
     */
    private val hwyFilter: suspend (component: BaseComponent<*>) -> Boolean = { it is HwyExtendProtocol }

    fun hwyPay(info: ZhifuInfo) = runBlocking {
        ComponentPool.instance.serviceComponents.asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(hwyFilter)
            .collect {
                (it as HwyExtendProtocol).hwyPay(info)
            }
    }
}
