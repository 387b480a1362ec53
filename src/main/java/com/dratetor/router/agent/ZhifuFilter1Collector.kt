/*
 * Forwards unchanged only the upstream values that a suspend predicate accepts.
 * ZhifuFilter1.collect wraps the downstream collector in ZhifuFilter1Collector, which reads the
 * predicate through its outer reference each time a value arrives.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ZhifuFilter1Collector(
    private val collector: FlowCollector<Any?>,
    private val outer: ZhifuFilter1
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Emitting waits for the downstream collector, so accepted values arrive in upstream order
        // and a failing predicate ends the collection.
        if (!outer.predicate(value)) return
        collector.emit(value)
    }
}

/**
 * The flow behind [ZhifuFilter1Collector]: the values of [upstream] that [predicate] accepts.
 */
class ZhifuFilter1(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(ZhifuFilter1Collector(collector, this))
}
