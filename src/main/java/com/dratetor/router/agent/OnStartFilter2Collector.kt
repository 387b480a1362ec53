/*
 * Filters an untyped flow down to ServiceComponent values: OnStartFilter2 wraps a typed downstream
 * collector in OnStartFilter2Collector, which forwards each upstream value its predicate accepts.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnStartFilter2Collector(
    private val collector: FlowCollector<Any?>,
    private val outer: OnStartFilter2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if(outer.predicate(value)) {
            collector.emit(value)
        }
    }
}

/**
 * The flow behind [OnStartFilter2Collector]: the values of [upstream] that [predicate] accepts,
 * handed on as ServiceComponent.
 */
class OnStartFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<ServiceComponent> {
    /**
     * The lambda adapts the typed collector to FlowCollector<Any?> by casting each accepted value,
     * so an accepted null or non-ServiceComponent value fails the cast and ends collection with an
     * exception.
     */
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
        upstream.collect(OnStartFilter2Collector({ collector.emit(it as ServiceComponent) }, this))
}
