/*
 * Terminal collector that hands each component to the shared ProxyPool's defaultComponentFlowMap,
 * along with a lambda that calls exitGame on proxyer's channel lifecycle.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol
import kotlinx.coroutines.flow.FlowCollector

class ExitGameCollector(private val proxyer: Proxyer) : FlowCollector<ServiceComponent> {
    override suspend fun emit(component: ServiceComponent) {
        // The cast to Extra is inside the lambda, so it is checked only when that lambda runs.
        ProxyPool.instance.defaultComponentFlowMap(
            component,
            { proxyer.channelComponentLifecycle.exitGame(component as ChannelComponentLifecycleProtocol.Extra) })
    }
}
