/*
 * Forwards each component to the wrapped collector only when the suspend filter returns true, in
 * arrival order; it takes the lambda directly instead of reading it from a flow object.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class UpdateDownloadUrlFilterCollector(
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
