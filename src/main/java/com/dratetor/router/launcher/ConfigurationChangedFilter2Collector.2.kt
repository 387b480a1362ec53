package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops values ConfigurationChangedFilter2 rejects; accepted ones reach the wrapped collector
 * unchanged.
 */
class ConfigurationChangedFilter2Collector<T>(
    private val collector: FlowCollector<T>,
    private val filter: ConfigurationChangedFilter2
    ): FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}
