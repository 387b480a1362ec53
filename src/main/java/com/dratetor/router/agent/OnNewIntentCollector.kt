package com.dratetor.router.agent

import android.content.Intent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

/** Delivers the new intent to each collected component through the default component flow map. */
class OnNewIntentCollector(
    private val agent: ActivityLifecycleAgent,
    private val intent: Intent,
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        val component = value
        // Every emitted component gets the same intent, fixed when this collector was built;
        // agentContext is brought into scope for the wrapped onNewIntent call.
        with(agent.agentContext) {
            defaultComponentFlowMap(component) {
                activityLifecycle.onNewIntent(component, intent)
            }
        }
    }
}
