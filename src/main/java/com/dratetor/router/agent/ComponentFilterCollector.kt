/*
 * Forwards each emitted component downstream only if the predicate accepts it; ComponentAgent uses
 * it as the outer stage, so the global filter runs before the default one.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

internal class ComponentFilterCollector(
    private val collector: FlowCollector<ServiceComponent>,
    private val predicate: suspend (ServiceComponent) -> Boolean
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        if (predicate(value)) {
            collector.emit(value)
        }
    }
}
