/*
 * Filters a flow by hand: collecting passes upstream a wrapper that checks each value against the
 * predicate and emits the accepted ones to the caller's collector in order.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginFilter2Collector<T>(
    val downstream: FlowCollector<T>,
    val outer: LoginFilter2,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values the predicate rejects are dropped.
        if (outer.predicate.invoke(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [LoginFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
class LoginFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(LoginFilter2Collector(collector, this))
}
