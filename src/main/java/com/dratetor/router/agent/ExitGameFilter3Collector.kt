/*
 * Filters the same way as ExitGameFilter2, but its output is typed. Collect adapts the typed
 * downstream collector into an untyped one, casting each accepted value to ServiceComponent.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExitGameFilter3Collector(
    private val thisUnsafeFlow: FlowCollector<Any?>,
    private val outer: ExitGameFilter3,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (!outer.predicate(value)) return
        thisUnsafeFlow.emit(value)
    }
}

/**
 * The flow behind [ExitGameFilter3Collector]: the values of [upstream] that [predicate] accepts,
 * handed on as ServiceComponent.
 */
class ExitGameFilter3(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<ServiceComponent> {
    /**
     * The cast runs only after the predicate accepts a value. An accepted value that is not a
     * ServiceComponent, including null, throws from inside collect and ends the collection.
     */
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
        upstream.collect(ExitGameFilter3Collector({ collector.emit(it as ServiceComponent) }, this))
}
