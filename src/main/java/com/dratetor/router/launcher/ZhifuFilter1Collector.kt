package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that match the predicate of the enclosing filter.
internal class ZhifuFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: ZhifuFilter1,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Rejected values end here; nothing downstream learns that they were emitted.
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}
