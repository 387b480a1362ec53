/*
 * Filters a flow with a suspending predicate and hands on accepted values as ServiceComponent.
 * collect puts RestartFilter2Collector in front of a casting collector, so each value is tested
 * before any cast.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestartFilter2Collector(
    private val collector: FlowCollector<Any>,
    private val filter: RestartFilter2,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}

// The flow behind RestartFilter2Collector: the upstream values that the predicate accepts,
// handed on as ServiceComponent.
class RestartFilter2(private val upstream: Flow<Any>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ServiceComponent> {
    suspend fun predicate(value: Any) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
        upstream.collect(RestartFilter2Collector(FlowCollector { collector.emit(it as ServiceComponent) }, this))
}
