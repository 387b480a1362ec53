/*
 * Filters a flow of untyped values: OnActivityResultFilter2 wraps each downstream collector in
 * OnActivityResultFilter2Collector, which passes on only the values the predicate accepts.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OnActivityResultFilter2Collector(
    private val collector: FlowCollector<Any?>,
    private val filter: OnActivityResultFilter2
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Rejected values are dropped silently; accepted ones keep their upstream order.
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}

/**
 * The flow behind [OnActivityResultFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
internal class OnActivityResultFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    /**
     * Each collect collects upstream afresh.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(OnActivityResultFilter2Collector(collector, this))
}
