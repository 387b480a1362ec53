package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class InitSuccessParamsFilter1Collector(
    private val thisUnsafeFlow: FlowCollector<Any?>,
    private val outer: InitSuccessParamsFilter1,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values failing outer's predicate are dropped silently, never reaching downstream.
        if (!outer.predicate(value)) return
        thisUnsafeFlow.emit(value)
    }
}
