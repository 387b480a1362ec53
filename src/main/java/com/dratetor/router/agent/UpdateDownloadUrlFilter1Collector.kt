/*
 * Passes on only the upstream values that the predicate accepts. UpdateDownloadUrlFilter1 does no
 * work until collected, and then it installs UpdateDownloadUrlFilter1Collector between upstream
 * and the caller's collector.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateDownloadUrlFilter1Collector(
    private val thisUnsafeFlow: FlowCollector<Any?>,
    private val outer: UpdateDownloadUrlFilter1,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // If the predicate rejects a value, that value never reaches thisUnsafeFlow. Accepted
        // values are forwarded in the order they arrive.
        if (!outer.predicate(value)) return
        thisUnsafeFlow.emit(value)
    }
}

/**
 * The flow behind [UpdateDownloadUrlFilter1Collector]: the values of [upstream] that [predicate] accepts.
 */
class UpdateDownloadUrlFilter1(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(UpdateDownloadUrlFilter1Collector(collector, this))
}
