package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class ExitGameFilter2Collector(
    private val thisUnsafeFlow: FlowCollector<Any?>,
    private val outer: ExitGameFilter2,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values failing outer's predicate are dropped silently, never reaching downstream.
        if (!outer.predicate(value)) return
        thisUnsafeFlow.emit(value)
    }
}
