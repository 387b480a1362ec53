/*
 * Captures one onActivityResult call as a no-argument function; the request code, result code and
 * Intent are fixed at construction and forwarded unchanged when invoked.
 */
package com.dratetor.router.agent

import android.content.Intent
import com.dratetor.router.component.ServiceComponent

/**
 * Forwards onActivityResult to the agent's activity lifecycle consumer for a single
 * [ServiceComponent].
 */
internal class OnActivityResultAction(
    private val agent: ActivityLifecycleAgent,
    private val component: ServiceComponent,
    private val requestCode: Int,
    private val resultCode: Int,
    private val data: Intent
) : () -> Unit {

    override fun invoke() {
        dispatch()
    }

    private fun dispatch() {
        // The consumer is read from the agent at invocation time, not at construction.
        val activityLifecycle = agent.agentContext.activityLifecycle
        activityLifecycle.onActivityResult(component, requestCode, resultCode, data)
    }
}
