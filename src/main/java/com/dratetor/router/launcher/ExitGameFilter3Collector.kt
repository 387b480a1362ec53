/*
 * Filters a component flow with a suspend predicate. ExitGameFilter3.collect subscribes upstream
 * through ExitGameFilter3Collector, which reads the predicate back from the flow that created it
 * and emits only the values it accepts.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExitGameFilter3Collector(private val collector: FlowCollector<ServiceComponent>,private val filter: ExitGameFilter3) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        // The emitter waits while the predicate suspends for each value, and any exception thrown
        // by the predicate propagates out of emit.
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}

// The flow behind ExitGameFilter3Collector: the upstream components that the predicate accepts.
class ExitGameFilter3(private val upstream: Flow<ServiceComponent>, val predicate: suspend (ServiceComponent) -> Boolean) : Flow<ServiceComponent> {
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) = upstream.collect(ExitGameFilter3Collector(collector, this))
}
