package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that match the predicate of the enclosing filter.
internal class ZhifuFilter2Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: ZhifuFilter2,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (outer.predicate(value)) {
            // Awaiting downstream keeps upstream paused, so no value is held here.
            downstream.emit(value)
        }
    }
}
