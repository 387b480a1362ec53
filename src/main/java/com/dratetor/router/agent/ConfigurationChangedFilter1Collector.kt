package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class ConfigurationChangedFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val filter: ConfigurationChangedFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values rejected by the predicate are dropped silently; downstream never sees them.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}
