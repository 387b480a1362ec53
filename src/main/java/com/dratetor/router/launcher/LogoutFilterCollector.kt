/*
 * Filters a component flow: LogoutFilter collects its upstream through a LogoutFilterCollector,
 * which calls the filter's suspending predicate on each value and re-emits only those it accepts
 * to the downstream collector.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogoutFilterCollector(
    private val collector: FlowCollector<*>,
    private val filter: LogoutFilter
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (filter.predicate(value)) {
            (collector as FlowCollector<Any?>).emit(value)
        }
    }

}

// The flow behind LogoutFilterCollector: the upstream values that the predicate accepts.
class LogoutFilter(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    /**
     * Each collect wraps the given collector in a new LogoutFilterCollector and collects the
     * upstream again.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(LogoutFilterCollector(collector, this))
}
