package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class OnResumeFilter1Collector(
    private val collector: FlowCollector<Any?>,
    private val outer: OnResumeFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values failing outer's predicate are dropped, so downstream never receives them.
        if(outer.predicate(value)) {
            collector.emit(value)
        }
    }
}
