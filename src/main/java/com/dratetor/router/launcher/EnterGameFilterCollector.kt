package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class EnterGameFilterCollector(private val collector: FlowCollector<Any?>,private val filter: EnterGameFilter) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only values the filter accepts are passed on; rejected values are dropped silently.
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}
