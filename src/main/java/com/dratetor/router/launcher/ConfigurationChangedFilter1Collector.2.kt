package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only values filter.predicate accepts; rejected values are silently dropped.
 */
class ConfigurationChangedFilter1Collector<T>(
    private val collector: FlowCollector<T>,
    private val filter: ConfigurationChangedFilter1): FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}
