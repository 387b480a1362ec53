/*
 * Keeps only the untyped upstream values that a suspending component predicate accepts, leaving
 * their type unchanged; each collect of ApplicationCreatedFilter1 wraps the caller's collector in
 * a collector that consults the flow's predicate for every value.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApplicationCreatedFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val filter: ApplicationCreatedFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind ApplicationCreatedFilter1Collector: the upstream values that the predicate accepts.
class ApplicationCreatedFilter1(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    /**
     * A null value or one that is not a BaseComponent makes this cast throw, which ends the
     * collection.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(ApplicationCreatedFilter1Collector(collector, this))
}
