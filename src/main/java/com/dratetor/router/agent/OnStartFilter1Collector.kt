/*
 * Filters a flow of untyped values: collecting OnStartFilter1 wraps the downstream collector in
 * OnStartFilter1Collector, which forwards each upstream value only when the outer flow's predicate
 * accepts it.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnStartFilter1Collector(
    private val collector: FlowCollector<Any?>,
    private val outer: OnStartFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The predicate is read from the outer flow on every value and may suspend; rejected
        // values are dropped without notice.
        if(outer.predicate(value)) {
            collector.emit(value)
        }
    }
}

/**
 * The flow behind [OnStartFilter1Collector]: the values of [upstream] that [predicate] accepts.
 */
class OnStartFilter1(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(OnStartFilter1Collector(collector, this))
}
