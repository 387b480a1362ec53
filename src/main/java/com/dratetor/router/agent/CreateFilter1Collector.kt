/*
 * CreateFilter1 feeds its upstream into a CreateFilter1Collector, which forwards a value to the
 * wrapped collector only when the predicate returns true for it.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreateFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val filter: CreateFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values are tested one at a time in upstream order, because each emit finishes before the
        // upstream sends the next.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [CreateFilter1Collector]: the values of [upstream] that [predicate] accepts.
 */
class CreateFilter1(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(CreateFilter1Collector(collector, this))
}
