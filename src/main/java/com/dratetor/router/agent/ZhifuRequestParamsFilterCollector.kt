/*
 * Filtering stage: each component is checked by the suspending predicate and emitted downstream
 * only on true, so rejected components never reach later collectors.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

internal class ZhifuRequestParamsFilterCollector(
    private val collector: FlowCollector<ServiceComponent>,
    private val predicate: suspend (ServiceComponent) -> Boolean
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        if (predicate(value)) {
            collector.emit(value)
        }
    }
}
