/*
 * A no-argument callback, bound to one agent and one component, that passes that component to the
 * agent context's activity lifecycle onStop.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent

internal class OnStopComponentAction(
    private val agent: ActivityLifecycleAgent,
    private val component: ServiceComponent
) : () -> Unit {
    override fun invoke() {
        agent.agentContext.activityLifecycle.onStop(component)
    }
}
