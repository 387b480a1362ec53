/*
 * CreateFilter2 and CreateFilter2Collector form a lazy filter: collecting the flow collects the
 * upstream through the collector, which drops each value the shared predicate rejects and emits
 * the rest unchanged.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreateFilter2Collector(
    private val downstream: FlowCollector<Any?>,
    private val filter: CreateFilter2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // An exception from the predicate propagates out through the upstream collect call.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [CreateFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
class CreateFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(CreateFilter2Collector(collector, this))
}
