package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ChannelServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that match the predicate of the enclosing filter.
internal class ZhifuFilter2Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: ZhifuFilter2,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (outer.predicate(value)) {
            // Awaiting downstream keeps upstream paused, so no value is held here.
            downstream.emit(value)
        }
    }
}

// The flow behind ZhifuFilter2Collector: the upstream values that the predicate accepts,
// handed on as ChannelServiceComponent.
class ZhifuFilter2(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ChannelServiceComponent> {
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<ChannelServiceComponent>) =
        upstream.collect(ZhifuFilter2Collector(FlowCollector { collector.emit(it as ChannelServiceComponent) }, this))
}
