package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class `ChannelComponentAgent$sdkLoginFinish$1$invokeSuspend$$inlined$filter$1$2`(
    private val collector: FlowCollector<Any?>,
    private val outer: `ChannelComponentAgent$sdkLoginFinish$1$invokeSuspend$$inlined$filter$1`
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only values that pass the predicate reach the downstream collector, and emit suspends
        // until it returns.
        if (!outer.`$predicate$inlined`(value)) return
        collector.emit(value)
    }
}
