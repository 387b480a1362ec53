package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that match the predicate of the enclosing filter.
internal class ZhifuRequestParamsFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: ZhifuRequestParamsFilter1,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The predicate sees every value in order; only matching values continue downstream.
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}
