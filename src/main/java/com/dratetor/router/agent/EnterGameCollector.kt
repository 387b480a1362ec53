/*
 * Final collector for entering the game: each component goes to
 * ProxyPool.instance.defaultComponentFlowMap with a block that calls enterGame on the agent's
 * componentLifecycle, passing the nullable params unchanged.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params

import kotlinx.coroutines.flow.FlowCollector

class EnterGameCollector(
    private val agent: ChannelComponentAgent,
    private val params: Params?
) : FlowCollector<ServiceComponent> {

    override suspend fun emit(component: ServiceComponent) {
        ProxyPool.instance.defaultComponentFlowMap(component) {
            agent.agentContext.componentLifecycle.enterGame(component, params)
        }
    }
}
