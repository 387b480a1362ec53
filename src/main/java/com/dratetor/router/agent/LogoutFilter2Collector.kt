/*
 * Keeps the upstream values that a suspend predicate accepts and casts each one to
 * ChannelServiceComponent. LogoutFilter2.collect wraps the downstream collector in a casting
 * lambda, then wraps that in LogoutFilter2Collector, which tests each value before forwarding it.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ChannelServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LogoutFilter2Collector(
    private val collector: FlowCollector<Any?>,
    private val outer: LogoutFilter2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The predicate runs before the cast, so it sees every raw upstream value, including null.
        if (!outer.predicate(value)) return
        collector.emit(value)
    }
}

/**
 * The flow behind [LogoutFilter2Collector]: the values of [upstream] that [predicate] accepts,
 * handed on as ChannelServiceComponent.
 */
class LogoutFilter2(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<ChannelServiceComponent> {
    /**
     * A value that passes the predicate but is not a ChannelServiceComponent throws
     * ClassCastException, which ends the collection.
     */
    override suspend fun collect(collector: FlowCollector<ChannelServiceComponent>) =
        upstream.collect(LogoutFilter2Collector({ collector.emit(it as ChannelServiceComponent) }, this))
}
