/*
 * Passes each flow value, cast to ServiceComponent, to the activity lifecycle's
 * onRequestPermissionsResult through defaultComponentFlowMap, along with the fixed request code,
 * permissions and grant results.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class RequestPermissionsResultCollector(
    private val agent: ActivityLifecycleAgent,
    private val requestCode: Int,
    private val permissions: Array<String>,
    private val grantResults: IntArray
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-ServiceComponent value throws ClassCastException here.
        val component = value as ServiceComponent
        agent.agentContext.defaultComponentFlowMap(component) {
            agent.agentContext.activityLifecycle.onRequestPermissionsResult(
                component,
                requestCode,
                permissions,
                grantResults
            )
        }
    }
}
