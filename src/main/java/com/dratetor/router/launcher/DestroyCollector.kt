/*
 * Calls the proxyer's activity-lifecycle onDestroy for each ServiceComponent it collects, passing
 * that call as a lambda to ProxyPool's defaultComponentFlowMap together with the component.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

class DestroyCollector(private val proxyer: Proxyer) : FlowCollector<ServiceComponent> {

    override suspend fun emit(value: ServiceComponent) {
        val component = value
        ProxyPool.instance.defaultComponentFlowMap(component) {
            proxyer.activityLifecycle.onDestroy(component)
        }
    }


}
