package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class DestroyCollector(
    private val agent: ActivityLifecycleAgent
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-ServiceComponent value makes this cast throw, so the onDestroy callback is
        // skipped.
        val component = value as ServiceComponent
        // The component flow map decides how the onDestroy callback is run for this component.
        agent.agentContext.defaultComponentFlowMap(component) {
            agent.agentContext.activityLifecycle.onDestroy(component)
        }
    }
}
