/*
 * Filters a ServiceComponent flow by a suspending component predicate and keeps the element type,
 * so its input and output types match those of ConfigurationChangedFilter2. Each collect wraps the
 * caller's collector in a ConfigurationChangedFilter1Collector, whose type parameter is fixed to
 * ServiceComponent here.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigurationChangedFilter1Collector<T>(
    private val downstream: FlowCollector<T>,
    private val filter: ConfigurationChangedFilter1
) : FlowCollector<T> {
    /**
     * Values are handled one at a time: a value the predicate rejects is dropped, and the next
     * upstream value waits until this emit returns.
     */
    override suspend fun emit(value: T) {
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind ConfigurationChangedFilter1Collector: the upstream values that the predicate accepts.
class ConfigurationChangedFilter1(private val upstream: Flow<ServiceComponent>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ServiceComponent> {
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) = upstream.collect(ConfigurationChangedFilter1Collector(collector, this))
}
