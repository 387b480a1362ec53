package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class BackPressedFilter2Collector(
    private val collector: FlowCollector<*>,
    private val filter: BackPressedFilter2
) : FlowCollector<Any?> {

    /**
     * The cast is unchecked, so the wrapped collector must accept any value that passes.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {

        if (filter.predicate(value)) {

            (collector as FlowCollector<Any?>).emit(value)
        }

    }

}
