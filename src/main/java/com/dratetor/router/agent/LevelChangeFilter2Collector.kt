package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class LevelChangeFilter2Collector<T>(
    val downstream: FlowCollector<T>,
    val outer: LevelChangeFilter2,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Rejected values stop here, so downstream only ever sees values the predicate accepted.
        if (outer.predicate.invoke(value)) {
            downstream.emit(value)
        }
    }
}
