package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class LoginSuccessParamsSecondFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val outer: LoginSuccessParamsSecondFilter
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Downstream receives only values accepted by the outer filter's predicate; the others are
        // dropped.
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}
