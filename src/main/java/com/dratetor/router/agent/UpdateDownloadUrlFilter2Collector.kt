/*
 * Filters upstream values the same way as UpdateDownloadUrlFilter1. Collecting
 * UpdateDownloadUrlFilter2 creates a fresh UpdateDownloadUrlFilter2Collector, which consults the
 * outer flow's predicate for each value.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateDownloadUrlFilter2Collector(
    private val thisUnsafeFlow: FlowCollector<Any?>,
    private val outer: UpdateDownloadUrlFilter2,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The predicate is read from outer on every emit. Rejected values are skipped without
        // affecting the order of the accepted ones.
        if (!outer.predicate(value)) return
        thisUnsafeFlow.emit(value)
    }
}

/**
 * The flow behind [UpdateDownloadUrlFilter2Collector]: the values of [upstream] that [predicate] accepts.
 */
class UpdateDownloadUrlFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(UpdateDownloadUrlFilter2Collector(collector, this))
}
