package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the back press to each emitted component through the default component flow map.
 */
class BackPressedCollector(
    private val proxyer: Proxyer
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not a ServiceComponent, including null, throws here before reaching
        // the lifecycle.
        val component = value as ServiceComponent
        ProxyPool.instance.defaultComponentFlowMap(component) {
            proxyer.activityLifecycle.onBackPressed(component)
        }
    }

}
