/*
 * Filters a flow of untyped values: OnBackPressedFilter2 wraps each downstream collector in
 * OnBackPressedFilter2Collector, which passes on only the values the predicate accepts.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OnBackPressedFilter2Collector(
    private val collector: FlowCollector<Any?>,
    private val filter: OnBackPressedFilter2
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Rejected values are dropped silently; accepted ones keep their upstream order.
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}

/**
 * The flow behind [OnBackPressedFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
internal class OnBackPressedFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    /**
     * Each collect collects upstream afresh.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(OnBackPressedFilter2Collector(collector, this))
}
