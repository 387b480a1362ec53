package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class LoginFilter2Collector<T>(
    val downstream: FlowCollector<T>,
    val outer: LoginFilter2,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Downstream suspends this emit, so a slow login step holds up upstream emission.
        if (outer.predicate.invoke(value)) {
            downstream.emit(value)
        }
    }
}
