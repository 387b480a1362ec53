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
        // A null or non-ServiceComponent value throws ClassCastException here, and it propagates
        // out of emit before onRequestPermissionsResult runs.
        val activity = value as ServiceComponent
        agent.agentContext.defaultComponentFlowMap(activity) {
            agent.agentContext.activityLifecycle.onRequestPermissionsResult(
                activity,
                requestCode,
                permissions,
                grantResults
            )
        }
    }
}
