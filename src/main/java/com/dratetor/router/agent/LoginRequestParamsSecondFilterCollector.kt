/*
 * The same filter pattern for a second stage: LoginRequestParamsSecondFilter collects upstream
 * through a fresh collector that forwards a value only when the shared predicate accepts it.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginRequestParamsSecondFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val outer: LoginRequestParamsSecondFilter
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A false result drops the value, and an exception thrown by the predicate ends the whole
        // collection.
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [LoginRequestParamsSecondFilterCollector]: the values of [upstream] that [predicate] accepts.
 */
class LoginRequestParamsSecondFilter(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(LoginRequestParamsSecondFilterCollector(collector, this))
}
