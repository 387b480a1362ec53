/*
 * Narrows an untyped upstream flow to the values a suspending component predicate accepts and
 * retypes them as ServiceComponent for the caller. AttachBaseContextFilter builds a new
 * AttachBaseContextFilterCollector for each collect; that collector suspends on the predicate for
 * each value and emits only on true.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttachBaseContextFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val filter: AttachBaseContextFilter
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind AttachBaseContextFilterCollector: the upstream values that the predicate accepts,
// handed on as ServiceComponent.
class AttachBaseContextFilter(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ServiceComponent> {
    /**
     * Throws on a null value or one that is not a BaseComponent, which aborts the whole
     * collection.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
        upstream.collect(AttachBaseContextFilterCollector(FlowCollector { collector.emit(it as ServiceComponent) }, this))
}
