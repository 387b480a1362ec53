/*
 * DestroyFilter1 collects its upstream into a DestroyFilter1Collector, and that collector consults
 * the filter's predicate for each value before emitting it downstream.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DestroyFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val filter: DestroyFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [DestroyFilter1Collector]: the values of [upstream] that [predicate] accepts.
 */
class DestroyFilter1(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    /**
     * Every collect call wraps the given collector anew, so the flow can be collected more than
     * once if its upstream allows it.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(DestroyFilter1Collector(collector, this))
}
