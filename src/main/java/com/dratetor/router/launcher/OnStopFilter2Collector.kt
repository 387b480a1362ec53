/*
 * Keeps only the upstream values that the suspending filter accepts. Collect wraps the caller's
 * collector in OnStopFilter2Collector, whose emit asks predicate and forwards accepted values
 * unchanged and in order.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnStopFilter2Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: OnStopFilter2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind OnStopFilter2Collector: the upstream values that the predicate accepts.
class OnStopFilter2(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    /**
     * A value that is null or not a BaseComponent makes this cast throw out of collect.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(OnStopFilter2Collector(collector, this))
}
