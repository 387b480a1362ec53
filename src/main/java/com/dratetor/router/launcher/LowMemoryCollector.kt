/*
 * Calls the proxyer's application-lifecycle onLowMemory for each collected ServiceComponent,
 * directly, without going through ProxyPool.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class LowMemoryCollector(private val proxyer: Proxyer) : FlowCollector<ServiceComponent> {

    override suspend fun emit(value: ServiceComponent) {
        val component = value
        proxyer.applicationLifecycle.onLowMemory(component)
    }


}
