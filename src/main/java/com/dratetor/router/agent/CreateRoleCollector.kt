/*
 * Final collector for role creation: each ServiceComponent it receives goes to
 * ProxyPool.instance.defaultComponentFlowMap, along with a block that calls createRole on the
 * agent's componentLifecycle with the stored params, which may be null.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params

import kotlinx.coroutines.flow.FlowCollector

class CreateRoleCollector(
    private val agent: ChannelComponentAgent,
    private val params: Params?
) : FlowCollector<ServiceComponent> {

    override suspend fun emit(component: ServiceComponent) {
        ProxyPool.instance.defaultComponentFlowMap(component) {
            agent.agentContext.componentLifecycle.createRole(component, params)
        }
    }
}
