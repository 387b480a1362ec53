/*
 * Filters logout values with a suspending predicate over BaseComponent. Collecting LogoutFilter1
 * subscribes a LogoutFilter1Collector upstream, and that collector forwards a value only when the
 * flow's predicate returns true.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogoutFilter1Collector(
    private val downstream : FlowCollector<Any?>,
    private val filter: LogoutFilter1
) : FlowCollector<Any?> {

    /**
     * Runs once per upstream value. Rejected values are dropped silently.
     */
    override suspend fun emit(value: Any?) {
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind LogoutFilter1Collector: the upstream values that the predicate accepts.
class LogoutFilter1(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    /**
     * Unchecked cast: a null or non-BaseComponent value throws rather than being rejected.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(LogoutFilter1Collector(collector, this))
}
