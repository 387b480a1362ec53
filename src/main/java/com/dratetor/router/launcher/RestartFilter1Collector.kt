package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class RestartFilter1Collector(
    private val collector: FlowCollector<Any>,
    private val filter: RestartFilter1,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Values failing the predicate are dropped; others reach the wrapped collector unchanged.
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}
