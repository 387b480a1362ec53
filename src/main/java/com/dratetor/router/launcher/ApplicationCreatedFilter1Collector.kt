package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class `Proxyer$applicationOnCreate$1$invokeSuspend$$inlined$filter$1$2`(
    private val downstream: FlowCollector<Any?>,
    private val filter: `Proxyer$applicationOnCreate$1$invokeSuspend$$inlined$filter$1`
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values the predicate rejects are skipped, and nothing downstream learns they were
        // emitted.
        if (filter.`$predicate$inlined`(value)) {
            downstream.emit(value)
        }
    }
}
