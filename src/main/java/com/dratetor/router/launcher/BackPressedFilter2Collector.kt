/*
 * Filters a component flow: BackPressedFilter2 collects its upstream through a
 * BackPressedFilter2Collector, which forwards a value downstream only when the filter's suspending
 * predicate accepts it.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BackPressedFilter2Collector(
    private val collector: FlowCollector<*>,
    private val filter: BackPressedFilter2
) : FlowCollector<Any?> {

    /**
     * The collector is stored as FlowCollector<*>, so it is cast to FlowCollector<Any?> to accept
     * the value.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {

        if (filter.predicate(value)) {

            (collector as FlowCollector<Any?>).emit(value)
        }

    }

}

// The flow behind BackPressedFilter2Collector: the upstream values that the predicate accepts.
class BackPressedFilter2(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(BackPressedFilter2Collector(collector, this))
}
