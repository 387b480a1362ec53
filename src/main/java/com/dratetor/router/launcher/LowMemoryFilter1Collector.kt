/*
 * Filters an untyped flow: collecting LowMemoryFilter1 wraps the downstream collector in
 * LowMemoryFilter1Collector, which forwards a value only when the suspend predicate accepts it.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LowMemoryFilter1Collector<T>(
    private val collector: FlowCollector<T>,
    private val filter: LowMemoryFilter1
    ): FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}

// The flow behind LowMemoryFilter1Collector: the upstream values that the predicate accepts.
class LowMemoryFilter1(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    /**
     * The upstream is Flow<Any?>, yet every value, null included, must be a BaseComponent<*>, or
     * this cast throws.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(LowMemoryFilter1Collector(collector, this))
}
