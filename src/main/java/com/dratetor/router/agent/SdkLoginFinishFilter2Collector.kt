/*
 * Lets through only the upstream values that a suspend predicate accepts, with no change of type.
 * SdkLoginFinishFilter2.collect puts SdkLoginFinishFilter2Collector in front of the downstream
 * collector, and that collector checks each value through outer.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SdkLoginFinishFilter2Collector(
    private val collector: FlowCollector<Any?>,
    private val outer: SdkLoginFinishFilter2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A rejected value is dropped quietly, and the next upstream value is still tested and
        // delivered.
        if (!outer.predicate(value)) return
        collector.emit(value)
    }
}

/**
 * The flow behind [SdkLoginFinishFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
class SdkLoginFinishFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(SdkLoginFinishFilter2Collector(collector, this))
}
