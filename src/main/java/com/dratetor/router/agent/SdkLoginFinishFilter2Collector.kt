package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class `ChannelComponentAgent$sdkLoginFinish$1$invokeSuspend$$inlined$filter$2$2`(
    private val collector: FlowCollector<Any?>,
    private val outer: `ChannelComponentAgent$sdkLoginFinish$1$invokeSuspend$$inlined$filter$2`
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // When the predicate is false the value stops here, so the later collectors never see it.
        if (!outer.`$predicate$inlined`(value)) return
        collector.emit(value)
    }
}
