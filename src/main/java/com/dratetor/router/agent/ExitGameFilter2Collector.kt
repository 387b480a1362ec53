/*
 * Filters a flow of untyped values: collecting ExitGameFilter2 wraps the downstream collector in
 * ExitGameFilter2Collector, and upstream feeds that wrapper one value at a time.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExitGameFilter2Collector(
    private val thisUnsafeFlow: FlowCollector<Any?>,
    private val outer: ExitGameFilter2,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A rejected value is dropped silently. Each emit suspends until the predicate and
        // downstream finish, so accepted values keep upstream order.
        if (!outer.predicate(value)) return
        thisUnsafeFlow.emit(value)
    }
}

/**
 * The flow behind [ExitGameFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
class ExitGameFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(ExitGameFilter2Collector(collector, this))
}
