package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class LoginRequestParamsFilter1Collector(
    private val downstream : FlowCollector<Any?>,
    private val filter: LoginRequestParamsFilter1
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Values that filter.predicate rejects are dropped here and never reach downstream.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}
