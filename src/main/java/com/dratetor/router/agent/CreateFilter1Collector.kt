package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class CreateFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val filter: CreateFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Rejected values stop here; accepted ones pass on unchanged to downstream.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}
