/*
 * Passes on only the upstream values that the suspending filter accepts. Each collect wraps the
 * given collector in OnTerminateFilter1Collector, whose emit waits for predicate and forwards
 * accepted values unchanged and in order.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnTerminateFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: OnTerminateFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind OnTerminateFilter1Collector: the upstream values that the predicate accepts.
class OnTerminateFilter1(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    /**
     * The unchecked cast needs BaseComponent values, so null or any other type throws out of
     * collect.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(OnTerminateFilter1Collector(collector, this))
}
