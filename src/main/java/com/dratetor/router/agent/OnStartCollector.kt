/*
 * Handles each ServiceComponent from a start flow by passing it to the agent context's
 * defaultComponentFlowMap along with an OnStartComponentAction bound to that component.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent

import kotlinx.coroutines.flow.FlowCollector

class OnStartCollector(
    private val agent: ActivityLifecycleAgent
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        agent.agentContext.defaultComponentFlowMap(value, OnStartComponentAction(agent, value))
    }
}
