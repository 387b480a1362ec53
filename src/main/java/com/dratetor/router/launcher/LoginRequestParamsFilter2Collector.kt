package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class LoginRequestParamsFilter2Collector(
    private val downstream : FlowCollector<Any?>,
    private val filter: LoginRequestParamsFilter2
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only values accepted by filter.predicate reach downstream; all others are silently
        // discarded.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}
