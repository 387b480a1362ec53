package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits downstream only when DestroyFilter1 accepts the value; otherwise nothing is forwarded.
 */
class DestroyFilter1Collector<T>(
    private val collector: FlowCollector<T>,
    private val filter: DestroyFilter1): FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}
