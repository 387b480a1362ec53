package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that match the predicate of the enclosing filter.
internal class SdkLoginFinishFilter2Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: SdkLoginFinishFilter2,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (outer.predicate(value)) {
            // Emit suspends until downstream accepts, so this collector never buffers or reorders
            // values.
            downstream.emit(value)
        }
    }
}

// The flow behind SdkLoginFinishFilter2Collector: the upstream values that the predicate accepts.
class SdkLoginFinishFilter2(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(SdkLoginFinishFilter2Collector(collector, this))
}
