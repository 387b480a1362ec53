package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class `Proxyer$applicationOnConfigurationChanged$1$invokeSuspend$$inlined$filter$2$2`(
    private val downstream: FlowCollector<Any?>,
    private val filter: `Proxyer$applicationOnConfigurationChanged$1$invokeSuspend$$inlined$filter$2`
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Emit suspends until downstream returns, so a slow consumer holds back the upstream.
        if (filter.`$predicate$inlined`(value)) {
            downstream.emit(value)
        }
    }
}
