/*
 * Final collector for leaving the game: each component goes to
 * ProxyPool.instance.defaultComponentFlowMap with a block that calls exitGame on the agent's
 * channelComponentLifecycle, and no params are passed.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol

import kotlinx.coroutines.flow.FlowCollector

class ExitGameCollector(
    private val agent: ChannelComponentAgent
) : FlowCollector<ServiceComponent> {

    override suspend fun emit(component: ServiceComponent) {
        ProxyPool.instance.defaultComponentFlowMap(component) {
            // The cast throws ClassCastException for a component that does not implement Extra, so
            // callers must pass only Extra values.
            agent.agentContext.channelComponentLifecycle.exitGame(component as ChannelComponentLifecycleProtocol.Extra)
        }
    }
}
