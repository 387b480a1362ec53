package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that match the predicate of the enclosing filter.
internal class SdkLoginFinishFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: SdkLoginFinishFilter1,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Failing values are dropped without any signal; the predicate sees each value once, in
        // order.
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind SdkLoginFinishFilter1Collector: the upstream values that the predicate accepts.
class SdkLoginFinishFilter1(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(SdkLoginFinishFilter1Collector(collector, this))
}
