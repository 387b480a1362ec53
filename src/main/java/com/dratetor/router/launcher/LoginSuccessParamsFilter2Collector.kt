/*
 * Provides a second predicate stage for login-success values, built like the first one. Collecting
 * subscribes a LoginSuccessParamsFilter2Collector upstream, and it forwards to the caller only the
 * values the predicate accepts.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginSuccessParamsFilter2Collector(
    private val downstream : FlowCollector<Any?>,
    private val filter: LoginSuccessParamsFilter2
) : FlowCollector<Any?> {

    /**
     * Downstream sees accepted values in upstream order, and only after the suspending predicate
     * has returned.
     */
    override suspend fun emit(value: Any?) {
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind LoginSuccessParamsFilter2Collector: the upstream values that the predicate accepts.
class LoginSuccessParamsFilter2(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    /**
     * Unchecked cast: a null or non-BaseComponent value throws instead of being filtered out.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(LoginSuccessParamsFilter2Collector(collector, this))
}
