package com.dratetor.router.agent

import android.app.Activity
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class CreateCollector(
    private val agent: ActivityLifecycleAgent,
    private val activity: Activity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a ServiceComponent, including null, makes this cast throw out of
        // emit.
        val component = value as ServiceComponent
        // The component flow map decides how the onCreate callback is run for this component.
        agent.agentContext.defaultComponentFlowMap(component) {
            agent.agentContext.activityLifecycle.onCreate(component, activity)
        }
    }
}
