package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class LoginSuccessParamsFilter1Collector(
    private val downstream : FlowCollector<Any?>,
    private val filter: LoginSuccessParamsFilter1
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value reaches downstream only if filter.predicate accepts it; anything rejected is
        // dropped.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}
