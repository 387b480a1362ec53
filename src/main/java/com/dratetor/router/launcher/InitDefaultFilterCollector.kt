/*
 * Wraps a downstream collector and forwards each component only when the suspending filter returns
 * true. A rejected component is dropped with nothing emitted.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class InitDefaultFilterCollector(
    private val collector: FlowCollector<ServiceComponent>,
    private val filter: suspend (ServiceComponent) -> Boolean
) :
    FlowCollector<ServiceComponent> {

    override suspend fun emit(value: ServiceComponent) {
        if (filter(value)) {

            collector.emit(value)
        }
    }
}
