package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that match the predicate of the enclosing filter.
internal class SdkLoginFinishFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: SdkLoginFinishFilter1,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Failing values are dropped without any signal; the predicate sees each value once, in
        // order.
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}
