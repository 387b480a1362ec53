package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class OnStopFilter2Collector(
    private val downstream: FlowCollector<Any?>,
    private val outer: OnStopFilter2
) : FlowCollector<Any?> {
    /**
     * Values the predicate rejects are dropped; accepted ones go downstream unchanged and in
     * arrival order.
     */
    override suspend fun emit(value: Any?) {
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}
