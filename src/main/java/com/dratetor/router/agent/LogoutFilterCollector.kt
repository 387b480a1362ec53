package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class LogoutFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val outer: LogoutFilter
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values pass through only when the outer predicate accepts them.
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}
