package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent

/**
 * Forwards onBackPressed to the agent's activity lifecycle consumer for a single
 * [ServiceComponent].
 */
internal class OnBackPressedAction(
    private val agent: ActivityLifecycleAgent,
    private val component: ServiceComponent
) : () -> Unit {

    override fun invoke() {
        dispatch()
    }

    private fun dispatch() {
        // Looked up on each dispatch, not at construction, so the current consumer receives the
        // call.
        val activityLifecycle = agent.agentContext.activityLifecycle
        activityLifecycle.onBackPressed(component)
    }
}
