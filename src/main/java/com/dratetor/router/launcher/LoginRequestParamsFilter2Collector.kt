/*
 * Applies the same predicate filtering as the first request-params filter, but the resulting flow
 * is typed as ServiceComponent. The filtering collector forwards accepted values to an adapter
 * collector, which casts each one before passing it to the caller's collector.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginRequestParamsFilter2Collector(
    private val downstream : FlowCollector<Any?>,
    private val filter: LoginRequestParamsFilter2
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The predicate's cast to BaseComponent runs first, so rejected values never reach the
        // ServiceComponent cast.
        if (filter.predicate(value)) {
            downstream.emit(value)
        }
    }
}

// The flow behind LoginRequestParamsFilter2Collector: the upstream values that the predicate accepts,
// handed on as ServiceComponent.
class LoginRequestParamsFilter2(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ServiceComponent> {
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    /**
     * A value can pass the predicate and still be a BaseComponent that is not a ServiceComponent;
     * the adapter's cast then throws.
     */
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
        upstream.collect(LoginRequestParamsFilter2Collector(FlowCollector { collector.emit(it as ServiceComponent) }, this))
}
