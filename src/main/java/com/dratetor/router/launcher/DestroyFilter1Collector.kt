/*
 * Filters a ServiceComponent flow: every collect of DestroyFilter1 wraps the downstream collector
 * in a new DestroyFilter1Collector, which passes a value on only when the filter's suspend
 * predicate returns true and drops it otherwise.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DestroyFilter1Collector<T>(
    private val collector: FlowCollector<T>,
    private val filter: DestroyFilter1): FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}

// The flow behind DestroyFilter1Collector: the upstream values that the predicate accepts.
class DestroyFilter1(private val upstream: Flow<ServiceComponent>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ServiceComponent> {
    /**
     * Each value is cast to BaseComponent<*>, so a value of any other type throws here before the
     * filter runs.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) = upstream.collect(DestroyFilter1Collector(collector, this))
}
