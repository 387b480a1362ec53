/*
 * Filters a flow by hand: the wrapper collector it hands upstream forwards a value to the caller's
 * collector only after the suspending predicate accepts it.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginFilter1Collector<T>(
    val downstream: FlowCollector<T>,
    val outer: LoginFilter1,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (outer.predicate.invoke(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [LoginFilter1Collector]: the values of [upstream] that [predicate] accepts.
 */
class LoginFilter1(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<Any?> {
    /**
     * Every collect starts a new upstream collection with its own wrapper.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(LoginFilter1Collector(collector, this))
}
