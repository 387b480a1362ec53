package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class UpdateDownloadUrlFilterCollector(private val collector: FlowCollector<Any?>,private val filter: UpdateDownloadUrlFilter1) : FlowCollector<Any?> {
    override suspend fun emit( value: Any?) {
        // Only values accepted by UpdateDownloadUrlFilter1 reach the wrapped collector.
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}
