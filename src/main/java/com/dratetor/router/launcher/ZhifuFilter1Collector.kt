package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that match the predicate of the enclosing filter.
internal class ZhifuFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: ZhifuFilter1,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Rejected values end here; nothing downstream learns that they were emitted.
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind ZhifuFilter1Collector: the upstream values that the predicate accepts.
class ZhifuFilter1(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(ZhifuFilter1Collector(collector, this))
}
