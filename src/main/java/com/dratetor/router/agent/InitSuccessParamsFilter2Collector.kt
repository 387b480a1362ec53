/*
 * Filters a flow by hand: collecting it wraps the caller's collector, and each upstream value
 * reaches that collector only when the predicate accepts it, in upstream order.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitSuccessParamsFilter2Collector<T>(
    val downstream: FlowCollector<T>,
    val outer: InitSuccessParamsFilter2,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (outer.predicate.invoke(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [InitSuccessParamsFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
class InitSuccessParamsFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    /**
     * Each collect builds a fresh wrapper and restarts the upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(InitSuccessParamsFilter2Collector(collector, this))
}
