/*
 * Passes on only the ServiceComponent values that a suspending component predicate accepts, with
 * no change of type. ConfigurationChangedFilter2 makes a new ConfigurationChangedFilter2Collector
 * for each collect, so separate collections share only the upstream flow and the predicate.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigurationChangedFilter2Collector<T>(
    private val downstream: FlowCollector<T>,
    private val filter: ConfigurationChangedFilter2
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind ConfigurationChangedFilter2Collector: the upstream values that the predicate accepts.
class ConfigurationChangedFilter2(private val upstream: Flow<ServiceComponent>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ServiceComponent> {
    /**
     * Takes Any? so that the generic collector can call it; the BaseComponent cast throws for any
     * value that is not one.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) = upstream.collect(ConfigurationChangedFilter2Collector(collector, this))
}
