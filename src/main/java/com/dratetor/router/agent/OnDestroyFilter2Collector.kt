package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the values that the filter's predicate accepts. */
class OnDestroyFilter2Collector<T>(
    private val collector: FlowCollector<T>,
    private val outer: OnDestroyFilter2,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values the predicate rejects are dropped here, so the downstream collector never
        // receives them.
        if (outer.predicate(value)) collector.emit(value)
    }
}

/**
 * The flow behind [OnDestroyFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
class OnDestroyFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(OnDestroyFilter2Collector(collector, this))
}
