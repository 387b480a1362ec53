/*
 * Drops the upstream values that a suspend predicate rejects and passes the rest on unchanged.
 * ZhifuFilter2.collect places ZhifuFilter2Collector in front of the downstream collector, and it
 * consults the predicate through outer.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ZhifuFilter2Collector(
    private val collector: FlowCollector<Any?>,
    private val outer: ZhifuFilter2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A rejected value is skipped without error, and later upstream values are still tested
        // one at a time.
        if (!outer.predicate(value)) return
        collector.emit(value)
    }
}

/**
 * The flow behind [ZhifuFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
class ZhifuFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(ZhifuFilter2Collector(collector, this))
}
