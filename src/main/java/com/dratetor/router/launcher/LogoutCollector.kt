/*
 * Terminal logout collector: it casts each emitted value to ChannelServiceComponent, then passes
 * the value to ProxyPool.instance.defaultComponentFlowMap along with a block that calls
 * channelComponentLifecycle.logout on it.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.pool.ProxyPool

import kotlinx.coroutines.flow.FlowCollector

class LogoutCollector(
    private val proxyer: Proxyer
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val component = value as ChannelServiceComponent
        ProxyPool.instance.defaultComponentFlowMap(component) {
            proxyer.channelComponentLifecycle.logout(component)
        }
    }
}
