package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class OnStartFilter2Collector(
    private val collector: FlowCollector<Any?>,
    private val outer: OnStartFilter2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Forwards a value only when outer's predicate accepts it; otherwise nothing happens.
        if(outer.predicate(value)) {
            collector.emit(value)
        }
    }
}
