package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class OnStartFilter1Collector(
    private val collector: FlowCollector<Any?>,
    private val outer: OnStartFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Rejected values are discarded here; the wrapped collector sees only matches.
        if(outer.predicate(value)) {
            collector.emit(value)
        }
    }
}
