/*
 * Filters a flow by hand: collecting wraps the caller's collector so each upstream value is
 * forwarded only if the predicate returns true, and rejected values are dropped, not buffered.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LevelChangeFilter1Collector<T>(
    val downstream: FlowCollector<T>,
    val outer: LevelChangeFilter1,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (outer.predicate.invoke(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [LevelChangeFilter1Collector]: the values of [upstream] that [predicate] accepts.
 */
class LevelChangeFilter1(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    /**
     * Cold flow: every collect restarts upstream with a new wrapper.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(LevelChangeFilter1Collector(collector, this))
}
