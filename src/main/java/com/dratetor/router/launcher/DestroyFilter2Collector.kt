package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

/**
 * Rejected values stop here; downstream sees only what DestroyFilter2 accepts.
 */
class DestroyFilter2Collector<T>(
    private val collector: FlowCollector<T>,
    private val filter: DestroyFilter2
    ): FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}
