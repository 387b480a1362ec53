package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class OnResumeFilter2Collector(
    private val collector: FlowCollector<Any?>,
    private val outer: OnResumeFilter2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only values passing outer's predicate reach the wrapped collector; others vanish
        // silently.
        if(outer.predicate(value)) {
            collector.emit(value)
        }
    }
}
