package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

/** Delivers onPause to each collected component through the default component flow map. */
class OnPauseCollector(
    private val agent: ActivityLifecycleAgent,
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        val component = value
        // Each emitted component gets its own onPause call, wrapped by defaultComponentFlowMap
        // with agentContext in scope.
        with(agent.agentContext) {
            defaultComponentFlowMap(component) {
                activityLifecycle.onPause(component)
            }
        }
    }
}
