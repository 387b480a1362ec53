package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

internal class OnActivityResultFilter2Collector(
    private val collector: FlowCollector<Any?>,
    private val filter: OnActivityResultFilter2
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Values rejected by the predicate are dropped; accepted ones pass downstream unchanged.
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}
