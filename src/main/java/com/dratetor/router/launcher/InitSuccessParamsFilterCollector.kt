/*
 * Forwards a component to the wrapped collector only when the suspending filter returns true. The
 * filter runs once per component, in emission order, and a false result ends that component's
 * path.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class InitSuccessParamsFilterCollector(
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
