package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class LogoutFilterCollector(
    private val collector: FlowCollector<*>,
    private val filter: LogoutFilter
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Rejected values are dropped, so the wrapped collector never receives them.
        if (filter.predicate(value)) {
            (collector as FlowCollector<Any?>).emit(value)
        }
    }

}
