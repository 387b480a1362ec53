/*
 * Casts each flow value to ServiceComponent and calls the activity lifecycle's onResume for it
 * through defaultComponentFlowMap; a null or other value throws ClassCastException.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class ResumeCollector(
    private val agent: ActivityLifecycleAgent
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val component = value as ServiceComponent
        agent.agentContext.defaultComponentFlowMap(component) {
            agent.agentContext.activityLifecycle.onResume(component)
        }
    }
}
