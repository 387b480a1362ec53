/*
 * Maps each emitted ServiceComponent to an OnConfigurationChangedAction sharing one Configuration,
 * handing both to the agent context's defaultComponentFlowMap.
 */
package com.dratetor.router.agent

import android.content.res.Configuration
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

internal class OnConfigurationChangedCollector(
    private val agent: ActivityLifecycleAgent,
    private val newConfig: Configuration
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null or any other type throws ClassCastException.
        val component = value as ServiceComponent
        agent.agentContext.defaultComponentFlowMap(component, OnConfigurationChangedAction(agent, component, newConfig))
    }
}
