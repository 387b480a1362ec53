/*
 * Passes on, unchanged, only the upstream values that a suspend predicate accepts.
 * SdkLoginFinishFilter1.collect wraps the downstream collector in SdkLoginFinishFilter1Collector,
 * which reads the predicate through its outer reference on every emit.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SdkLoginFinishFilter1Collector(
    private val collector: FlowCollector<Any?>,
    private val outer: SdkLoginFinishFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each emit suspends until the downstream collector returns, so accepted values keep their
        // upstream order, and a predicate that throws ends the collection.
        if (!outer.predicate(value)) return
        collector.emit(value)
    }
}

/**
 * The flow behind [SdkLoginFinishFilter1Collector]: the values of [upstream] that [predicate] accepts.
 */
class SdkLoginFinishFilter1(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(SdkLoginFinishFilter1Collector(collector, this))
}
