package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class LoginSuccessParamsFilter2Collector(
    private val downstream : FlowCollector<Any?>,
    private val filter: LoginSuccessParamsFilter2
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Values that filter.predicate rejects stop here and never reach downstream.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}
