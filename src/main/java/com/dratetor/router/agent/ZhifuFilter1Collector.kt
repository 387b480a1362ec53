package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class `ChannelComponentAgent$zhifu$1$invokeSuspend$$inlined$filter$1$2`(
    private val collector: FlowCollector<Any?>,
    private val outer: `ChannelComponentAgent$zhifu$1$invokeSuspend$$inlined$filter$1`
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A rejected value is skipped without error, and collection continues with the next one.
        if (!outer.`$predicate$inlined`(value)) return
        collector.emit(value)
    }
}
