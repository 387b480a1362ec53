/*
 * Passes through only the upstream values that a predicate accepts:
 * ConfigurationChangedFilter1.collect runs the upstream into a
 * ConfigurationChangedFilter1Collector, which reads the predicate back from its filter and
 * forwards each accepted value downstream.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigurationChangedFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val filter: ConfigurationChangedFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Rejected values are dropped, and a suspending predicate holds up the upstream emitter
        // until it returns.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [ConfigurationChangedFilter1Collector]: the values of [upstream] that [predicate] accepts.
 */
class ConfigurationChangedFilter1(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(ConfigurationChangedFilter1Collector(collector, this))
}
