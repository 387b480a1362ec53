/*
 * Filters untyped upstream values with a suspending component predicate and hands the accepted
 * ones on as ServiceComponent. Each collect chains the upstream into the filtering collector, and
 * then into an adapter lambda that casts each value before it reaches the caller's collector.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApplicationCreatedFilter2Collector(
    private val downstream: FlowCollector<Any?>,
    private val filter: ApplicationCreatedFilter2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind ApplicationCreatedFilter2Collector: the upstream values that the predicate accepts,
// handed on as ServiceComponent.
class ApplicationCreatedFilter2(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ServiceComponent> {
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    /**
     * Order matters: the predicate's BaseComponent cast runs first, and only accepted values reach
     * the ServiceComponent cast, so a rejected value need not be a ServiceComponent.
     */
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
        upstream.collect(ApplicationCreatedFilter2Collector(FlowCollector { collector.emit(it as ServiceComponent) }, this))
}
