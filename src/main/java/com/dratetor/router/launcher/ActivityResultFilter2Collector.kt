/*
 * Filters a component flow: collecting ActivityResultFilter2 collects its upstream through an
 * ActivityResultFilter2Collector, which runs each value past the filter's suspending predicate and
 * forwards only the accepted ones, in order, downstream.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityResultFilter2Collector(
    private val collector: FlowCollector<*>,
    private val filter: ActivityResultFilter2
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {

        if (filter.predicate(value)) {

            (collector as FlowCollector<Any?>).emit(value)
        }

    }

}

// The flow behind ActivityResultFilter2Collector: the upstream values that the predicate accepts.
class ActivityResultFilter2(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    /**
     * A value that is not a BaseComponent makes the cast throw rather than fail the test.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(ActivityResultFilter2Collector(collector, this))
}
