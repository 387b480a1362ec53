/*
 * Filter stage for logout: collecting LogoutFilter wraps the collector in LogoutFilterCollector,
 * which forwards each upstream value only if predicate returns true.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogoutFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val outer: LogoutFilter
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values are checked one at a time, in the order upstream emits them.
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [LogoutFilterCollector]: the values of [upstream] that [predicate] accepts.
 */
class LogoutFilter(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(LogoutFilterCollector(collector, this))
}
