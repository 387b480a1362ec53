package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class `Proxyer$applicationOnCreate$1$invokeSuspend$$inlined$filter$2$2`(
    private val downstream: FlowCollector<Any?>,
    private val filter: `Proxyer$applicationOnCreate$1$invokeSuspend$$inlined$filter$2`
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Downstream finishes each value before the next is tested, so upstream never runs ahead.
        if (filter.`$predicate$inlined`(value)) {
            downstream.emit(value)
        }
    }
}
