package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class ActivityResultFilter2Collector(
    private val collector: FlowCollector<*>,
    private val filter: ActivityResultFilter2
) : FlowCollector<Any?> {

    /**
     * The cast is unchecked. Passing values are forwarded unchanged, whatever type the wrapped
     * collector declares.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {

        if (filter.predicate(value)) {

            (collector as FlowCollector<Any?>).emit(value)
        }

    }

}
