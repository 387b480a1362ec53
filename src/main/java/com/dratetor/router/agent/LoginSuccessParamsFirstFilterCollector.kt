/*
 * Filter operator over Any? values: each collect of LoginSuccessParamsFirstFilter wraps its
 * collector so that only values passing predicate are emitted downstream, in upstream order.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginSuccessParamsFirstFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val outer: LoginSuccessParamsFirstFilter
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [LoginSuccessParamsFirstFilterCollector]: the values of [upstream] that [predicate] accepts.
 */
class LoginSuccessParamsFirstFilter(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    /**
     * Every collect call builds a new wrapper and collects upstream again, and only the predicate
     * is shared between calls.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(LoginSuccessParamsFirstFilterCollector(collector, this))
}
