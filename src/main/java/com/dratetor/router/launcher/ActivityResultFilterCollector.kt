package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class ActivityResultFilterCollector(
    private val collector: FlowCollector<*>,
    private val filter: ActivityResultFilter
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {

        // Only values the filter accepts reach the wrapped collector. Others are silently dropped.
        if (filter.predicate(value)) {
            (collector as FlowCollector<Any?>).emit(value)
        }

    }

}
