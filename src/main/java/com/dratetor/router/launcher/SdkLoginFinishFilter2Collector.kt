package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that match the predicate of the enclosing filter.
internal class SdkLoginFinishFilter2Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: SdkLoginFinishFilter2,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (outer.predicate(value)) {
            // Emit suspends until downstream accepts, so this collector never buffers or reorders
            // values.
            downstream.emit(value)
        }
    }
}
