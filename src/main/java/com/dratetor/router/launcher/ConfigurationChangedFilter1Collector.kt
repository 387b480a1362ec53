package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class `Proxyer$applicationOnConfigurationChanged$1$invokeSuspend$$inlined$filter$1$2`(
    private val downstream: FlowCollector<Any?>,
    private val filter: `Proxyer$applicationOnConfigurationChanged$1$invokeSuspend$$inlined$filter$1`
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values the predicate rejects are dropped without notice, and accepted ones pass on in
        // their original order.
        if (filter.`$predicate$inlined`(value)) {
            downstream.emit(value)
        }
    }
}
