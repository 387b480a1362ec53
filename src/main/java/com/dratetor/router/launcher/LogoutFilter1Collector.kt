package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class LogoutFilter1Collector(
    private val downstream : FlowCollector<Any?>,
    private val filter: LogoutFilter1
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only values that filter.predicate accepts are passed to downstream.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}
