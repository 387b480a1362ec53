/*
 * Drops upstream values that the predicate rejects. Collecting InitSuccessParamsFilter1 wraps the
 * downstream collector in InitSuccessParamsFilter1Collector, which checks each value before
 * forwarding it.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitSuccessParamsFilter1Collector(
    private val thisUnsafeFlow: FlowCollector<Any?>,
    private val outer: InitSuccessParamsFilter1,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The predicate may suspend. A value that fails it is skipped with no signal, and the next
        // upstream value is then tried.
        if (!outer.predicate(value)) return
        thisUnsafeFlow.emit(value)
    }
}

/**
 * The flow behind [InitSuccessParamsFilter1Collector]: the values of [upstream] that [predicate] accepts.
 */
class InitSuccessParamsFilter1(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(InitSuccessParamsFilter1Collector(collector, this))
}
