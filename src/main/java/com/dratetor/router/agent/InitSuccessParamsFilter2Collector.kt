package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class InitSuccessParamsFilter2Collector<T>(
    val downstream: FlowCollector<T>,
    val outer: InitSuccessParamsFilter2,
) : FlowCollector<T> {
    /**
     * Values rejected by outer's predicate are silently dropped, never forwarded downstream.
     */
    override suspend fun emit(value: T) {
        if (outer.predicate.invoke(value)) {
            downstream.emit(value)
        }
    }
}
