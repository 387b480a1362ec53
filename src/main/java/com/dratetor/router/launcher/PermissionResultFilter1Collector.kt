/*
 * Filters a flow with a suspending predicate: collect wraps the downstream collector in
 * PermissionResultFilter1Collector, which passes on only the values the predicate accepts,
 * unchanged and in order.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PermissionResultFilter1Collector(
    private val collector: FlowCollector<Any>,
    private val filter: PermissionResultFilter1,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}

// The flow behind PermissionResultFilter1Collector: the upstream values that the predicate accepts.
class PermissionResultFilter1(private val upstream: Flow<Any>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any> {
    /**
     * A value that is not a BaseComponent makes this cast throw ClassCastException rather than
     * being skipped.
     */
    suspend fun predicate(value: Any) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any>) = upstream.collect(PermissionResultFilter1Collector(collector, this))
}
