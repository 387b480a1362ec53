package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the values that the filter's predicate accepts. */
class OnNewIntentFilter1Collector<T>(
    private val collector: FlowCollector<T>,
    private val outer: OnNewIntentFilter1,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values the predicate rejects are dropped here, so the downstream collector never
        // receives them.
        if (outer.predicate(value)) collector.emit(value)
    }
}

/**
 * The flow behind [OnNewIntentFilter1Collector]: the values of [upstream] that [predicate] accepts.
 */
class OnNewIntentFilter1(
    private val upstream: Flow<ServiceComponent>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<ServiceComponent> {
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
        upstream.collect(OnNewIntentFilter1Collector(collector, this))
}
