package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the values that the filter's predicate accepts. */
class OnPauseFilter1Collector<T>(
    private val collector: FlowCollector<T>,
    private val outer: OnPauseFilter1,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values the predicate rejects are dropped here, so the downstream collector never
        // receives them.
        if (outer.predicate(value)) collector.emit(value)
    }
}
