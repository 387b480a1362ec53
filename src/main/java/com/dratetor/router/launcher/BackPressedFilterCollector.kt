package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class BackPressedFilterCollector(
    private val collector: FlowCollector<*>,
    private val filter: BackPressedFilter
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {

        // Values failing the filter are dropped without reaching the wrapped collector.
        if (filter.predicate(value)) {

            (collector as FlowCollector<Any?>).emit(value)
        }

    }

}
