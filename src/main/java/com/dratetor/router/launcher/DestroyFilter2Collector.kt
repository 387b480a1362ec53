/*
 * Filters a ServiceComponent flow the same way as DestroyFilter1: collecting DestroyFilter2 puts a
 * DestroyFilter2Collector in front of the downstream collector, and only values the suspend filter
 * accepts are emitted, in upstream order.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DestroyFilter2Collector<T>(
    private val collector: FlowCollector<T>,
    private val filter: DestroyFilter2
    ): FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}

// The flow behind DestroyFilter2Collector: the upstream values that the predicate accepts.
class DestroyFilter2(private val upstream: Flow<ServiceComponent>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ServiceComponent> {
    /**
     * Each value must be a BaseComponent<*>; any other type makes this cast throw instead of
     * returning false.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) = upstream.collect(DestroyFilter2Collector(collector, this))
}
