/*
 * Filters a flow of untyped values: collecting OnResumeFilter2 wraps the downstream collector in
 * OnResumeFilter2Collector, which forwards each upstream value only when the outer flow's
 * predicate accepts it.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnResumeFilter2Collector(
    private val collector: FlowCollector<Any?>,
    private val outer: OnResumeFilter2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Accepted values keep their upstream order; rejected ones are dropped, and the predicate
        // may suspend.
        if(outer.predicate(value)) {
            collector.emit(value)
        }
    }
}

/**
 * The flow behind [OnResumeFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
class OnResumeFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(OnResumeFilter2Collector(collector, this))
}
