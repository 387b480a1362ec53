/*
 * Maps each emitted ServiceComponent to an OnActivityResultAction sharing one request code, result
 * code and Intent, handing both to the agent context's defaultComponentFlowMap.
 */
package com.dratetor.router.agent

import android.content.Intent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

internal class OnActivityResultCollector(
    private val agent: ActivityLifecycleAgent,
    private val requestCode: Int,
    private val resultCode: Int,
    private val data: Intent
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null or any other type throws ClassCastException.
        val component = value as ServiceComponent
        agent.agentContext.defaultComponentFlowMap(component, OnActivityResultAction(agent, component, requestCode, resultCode, data))
    }
}
