package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

internal class OnBackPressedFilter2Collector(
    private val collector: FlowCollector<Any?>,
    private val filter: OnBackPressedFilter2
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only values passing the predicate reach the wrapped collector, unchanged.
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}
