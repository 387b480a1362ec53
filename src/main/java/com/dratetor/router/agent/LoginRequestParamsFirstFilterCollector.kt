/*
 * Hand-written filter operator: collecting LoginRequestParamsFirstFilter wraps the given collector
 * so each upstream value reaches it only when predicate returns true.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginRequestParamsFirstFilterCollector (
    private val downstream: FlowCollector<Any?>,
    private val outer: LoginRequestParamsFirstFilter
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Rejected values are dropped silently, and upstream's emit stays suspended until the
        // predicate and the downstream emit finish.
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [LoginRequestParamsFirstFilterCollector]: the values of [upstream] that [predicate] accepts.
 */
class LoginRequestParamsFirstFilter(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(LoginRequestParamsFirstFilterCollector(collector, this))
}
