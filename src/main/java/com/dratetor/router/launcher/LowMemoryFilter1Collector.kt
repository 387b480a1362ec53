package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes values to the wrapped collector only when LowMemoryFilter1 accepts them.
 */
class LowMemoryFilter1Collector<T>(
    private val collector: FlowCollector<T>,
    private val filter: LowMemoryFilter1
    ): FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}
