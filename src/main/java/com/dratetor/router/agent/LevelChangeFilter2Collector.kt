/*
 * Filters a flow by hand: each value the upstream emits goes through the predicate, and only
 * accepted ones reach the caller's collector, one at a time and in upstream order.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LevelChangeFilter2Collector<T>(
    val downstream: FlowCollector<T>,
    val outer: LevelChangeFilter2,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A rejected value is dropped and upstream continues.
        if (outer.predicate.invoke(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [LevelChangeFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
class LevelChangeFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(LevelChangeFilter2Collector(collector, this))
}
