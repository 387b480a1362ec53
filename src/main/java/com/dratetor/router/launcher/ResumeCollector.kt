/*
 * Forwards each ServiceComponent from a flow to the shared ProxyPool instance, with a block that
 * calls the proxyer's activityLifecycle.onResume for that component.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

class ResumeCollector(
    private val proxyer: Proxyer,
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        val instance = ProxyPool.instance
        val component = value
        instance.defaultComponentFlowMap(component) {
            proxyer.activityLifecycle.onResume(component)
        }
    }
}
