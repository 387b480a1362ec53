package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class `ChannelComponentAgent$logout$1$invokeSuspend$$inlined$filter$2$2`(
    private val collector: FlowCollector<Any?>,
    private val outer: `ChannelComponentAgent$logout$1$invokeSuspend$$inlined$filter$2`
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values failing the predicate are dropped silently, and upstream goes on with the next
        // value.
        if (!outer.`$predicate$inlined`(value)) return
        collector.emit(value)
    }
}
