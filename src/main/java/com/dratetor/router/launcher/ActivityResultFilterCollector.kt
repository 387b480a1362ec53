/*
 * Filters a component flow: every collect of ActivityResultFilter wraps the downstream collector
 * in a fresh ActivityResultFilterCollector and collects the upstream through it, so each value is
 * tested by the suspending predicate and only accepted values reach downstream.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityResultFilterCollector(
    private val collector: FlowCollector<*>,
    private val filter: ActivityResultFilter
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {

        // Rejected values are dropped and emission continues.
        if (filter.predicate(value)) {
            (collector as FlowCollector<Any?>).emit(value)
        }

    }

}

// The flow behind ActivityResultFilterCollector: the upstream values that the predicate accepts.
class ActivityResultFilter(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(ActivityResultFilterCollector(collector, this))
}
