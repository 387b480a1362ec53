/*
 * ConfigurationChangedFilter2 collects its upstream into a ConfigurationChangedFilter2Collector,
 * which asks the filter's predicate about each value and emits it downstream unchanged only when
 * the answer is true.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigurationChangedFilter2Collector(
    private val downstream: FlowCollector<Any?>,
    private val filter: ConfigurationChangedFilter2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [ConfigurationChangedFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
class ConfigurationChangedFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    /**
     * Nothing upstream runs until collect is called, and each call builds its own collector around
     * the caller's one.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(ConfigurationChangedFilter2Collector(collector, this))
}
