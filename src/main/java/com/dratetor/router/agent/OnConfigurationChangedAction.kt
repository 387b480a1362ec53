package com.dratetor.router.agent

import android.content.res.Configuration
import com.dratetor.router.component.ServiceComponent

/**
 * Forwards onConfigurationChanged to the agent's activity lifecycle consumer for a single
 * [ServiceComponent].
 */
internal class OnConfigurationChangedAction(
    private val agent: ActivityLifecycleAgent,
    private val component: ServiceComponent,
    private val newConfig: Configuration
) : () -> Unit {

    override fun invoke() {
        dispatch()
    }

    private fun dispatch() {
        // The consumer is looked up when the action runs; newConfig is forwarded unchanged.
        val activityLifecycle = agent.agentContext.activityLifecycle
        activityLifecycle.onConfigurationChanged(component, newConfig)
    }
}
