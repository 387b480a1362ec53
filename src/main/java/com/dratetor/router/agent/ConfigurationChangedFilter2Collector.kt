package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class ConfigurationChangedFilter2Collector(
    private val downstream: FlowCollector<Any?>,
    private val filter: ConfigurationChangedFilter2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Downstream receives values in upstream order, and only those the predicate accepts.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}
