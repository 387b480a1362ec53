package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class DestroyFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val filter: DestroyFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only values passing the predicate reach downstream; others are dropped without error.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}
