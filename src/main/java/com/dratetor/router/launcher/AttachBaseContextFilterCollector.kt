package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class `Proxyer$attachBaseContext$1$invokeSuspend$$inlined$filter$1$2`(
    private val downstream: FlowCollector<Any?>,
    private val filter: `Proxyer$attachBaseContext$1$invokeSuspend$$inlined$filter$1`
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only values the predicate accepts go on, and rejected ones are dropped with no error.
        if (filter.`$predicate$inlined`(value)) {
            downstream.emit(value)
        }
    }
}
