package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class LevelChangeFilter1Collector<T>(
    val downstream: FlowCollector<T>,
    val outer: LevelChangeFilter1,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only values passing outer's predicate reach downstream; the rest are skipped without
        // error.
        if (outer.predicate.invoke(value)) {
            downstream.emit(value)
        }
    }
}
