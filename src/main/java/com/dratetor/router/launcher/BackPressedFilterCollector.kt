/*
 * Filters a component flow: collecting BackPressedFilter collects its upstream through a
 * BackPressedFilterCollector bound to that filter, whose emit awaits the suspending predicate for
 * each value and forwards only accepted ones downstream, preserving order.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BackPressedFilterCollector(
    private val collector: FlowCollector<*>,
    private val filter: BackPressedFilter
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {

        if (filter.predicate(value)) {

            (collector as FlowCollector<Any?>).emit(value)
        }

    }

}

// The flow behind BackPressedFilterCollector: the upstream values that the predicate accepts.
class BackPressedFilter(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    /**
     * The predicate is given each value as a BaseComponent; anything else makes the cast throw.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(BackPressedFilterCollector(collector, this))
}
