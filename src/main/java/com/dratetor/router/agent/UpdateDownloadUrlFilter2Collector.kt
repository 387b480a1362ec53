package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class UpdateDownloadUrlFilter2Collector(
    private val thisUnsafeFlow: FlowCollector<Any?>,
    private val outer: UpdateDownloadUrlFilter2,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values rejected by outer's predicate stop here; only matches continue.
        if (!outer.predicate(value)) return
        thisUnsafeFlow.emit(value)
    }
}
