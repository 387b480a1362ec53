package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that match the predicate of the enclosing filter.
internal class ZhifuRequestParamsFilter1Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: ZhifuRequestParamsFilter1,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The predicate sees every value in order; only matching values continue downstream.
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind ZhifuRequestParamsFilter1Collector: the upstream values that the predicate accepts,
// handed on as ServiceComponent.
class ZhifuRequestParamsFilter1(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ServiceComponent> {
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
        upstream.collect(ZhifuRequestParamsFilter1Collector(FlowCollector { collector.emit(it as ServiceComponent) }, this))
}
