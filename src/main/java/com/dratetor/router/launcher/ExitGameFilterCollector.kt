/*
 * Keeps only the components that a suspend predicate accepts. ExitGameFilter2.collect wraps the
 * downstream collector in ExitGameFilterCollector, which calls back into this flow's predicate for
 * each upstream value.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExitGameFilterCollector(private val collector: FlowCollector<ServiceComponent>,private val filter: ExitGameFilter2) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        // Rejected components are skipped, and the accepted ones keep their upstream order; each
        // check finishes before the next value is looked at.
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}

// The flow behind ExitGameFilterCollector: the upstream components that the predicate accepts.
class ExitGameFilter2(private val upstream: Flow<ServiceComponent>, val predicate: suspend (ServiceComponent) -> Boolean) : Flow<ServiceComponent> {
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) = upstream.collect(ExitGameFilterCollector(collector, this))
}
