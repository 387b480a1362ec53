/*
 * Has the same gate shape as the default-filter collector. initComponentFlow puts this one
 * outermost, so its filter sees each component before the default predicate does.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class InitGlobalFilterCollector(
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
