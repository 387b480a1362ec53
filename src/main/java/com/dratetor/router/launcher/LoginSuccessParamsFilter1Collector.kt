/*
 * Filters login-success values with a suspending predicate over BaseComponent. Collecting the flow
 * subscribes a LoginSuccessParamsFilter1Collector upstream, and that collector forwards a value
 * only when the flow's predicate accepts it.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginSuccessParamsFilter1Collector(
    private val downstream : FlowCollector<Any?>,
    private val filter: LoginSuccessParamsFilter1
) : FlowCollector<Any?> {

    /**
     * Called once per upstream value. A false result drops the value without any signal to
     * downstream.
     */
    override suspend fun emit(value: Any?) {
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind LoginSuccessParamsFilter1Collector: the upstream values that the predicate accepts.
class LoginSuccessParamsFilter1(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    /**
     * Unchecked cast: a null or non-BaseComponent value throws instead of being filtered out.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(LoginSuccessParamsFilter1Collector(collector, this))
}
