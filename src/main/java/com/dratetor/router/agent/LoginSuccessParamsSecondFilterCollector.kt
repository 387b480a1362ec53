/*
 * A filter stage that also narrows the element type: values that predicate accepts are cast to
 * ServiceComponent and emitted to a typed collector, such as LoginSuccessParamsCollector.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginSuccessParamsSecondFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val outer: LoginSuccessParamsSecondFilter
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (outer.predicate(value)) {
            downstream.emit(value)
        }
    }
}

/**
 * The flow behind [LoginSuccessParamsSecondFilterCollector]: the values of [upstream] that [predicate] accepts,
 * handed on as ServiceComponent.
 */
class LoginSuccessParamsSecondFilter(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<ServiceComponent> {
    /**
     * The lambda adapts the typed collector to FlowCollector<Any?>, and the cast throws if
     * predicate accepts null or a value that is not a ServiceComponent.
     */
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
        upstream.collect(LoginSuccessParamsSecondFilterCollector({ collector.emit(it as ServiceComponent) }, this))
}
