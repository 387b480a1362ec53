package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the values that the filter's predicate accepts. */
class OnPauseFilter1Collector<T>(
    private val collector: FlowCollector<T>,
    private val outer: OnPauseFilter1,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values the predicate rejects are dropped here, so the downstream collector never
        // receives them.
        if (outer.predicate(value)) collector.emit(value)
    }
}

/**
 * The flow behind [OnPauseFilter1Collector]: the values of [upstream] that [predicate] accepts.
 */
class OnPauseFilter1(
    private val upstream: Flow<ServiceComponent>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<ServiceComponent> {
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
        upstream.collect(OnPauseFilter1Collector(collector, this))
}
