/*
 * Filters a flow of untyped values with a suspend predicate and passes on the accepted values as
 * ServiceComponent. EnterGameFilter.collect subscribes upstream through EnterGameFilterCollector,
 * which asks predicate about each value and sends accepted ones to a collector that casts them.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnterGameFilterCollector(private val collector: FlowCollector<Any?>,private val filter: EnterGameFilter) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}

// The flow behind EnterGameFilterCollector: the upstream values that the predicate accepts,
// handed on as ServiceComponent.
class EnterGameFilter(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ServiceComponent> {
    /**
     * A null value or one that is not a BaseComponent throws ClassCastException here instead of
     * being dropped.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
        upstream.collect(EnterGameFilterCollector(FlowCollector { collector.emit(it as ServiceComponent) }, this))
}
