/*
 * Maps each emitted ServiceComponent to an OnBackPressedAction, handing both to the agent
 * context's defaultComponentFlowMap.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

internal class OnBackPressedCollector(
    private val agent: ActivityLifecycleAgent
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null or any other type throws ClassCastException.
        val component = value as ServiceComponent
        agent.agentContext.defaultComponentFlowMap(component, OnBackPressedAction(agent, component))
    }
}
