package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class `ChannelComponentAgent$zhifu$1$invokeSuspend$$inlined$filter$2$2`(
    private val collector: FlowCollector<Any?>,
    private val outer: `ChannelComponentAgent$zhifu$1$invokeSuspend$$inlined$filter$2`
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Passing values are forwarded in order, one at a time, to the downstream collector.
        if (!outer.`$predicate$inlined`(value)) return
        collector.emit(value)
    }
}
