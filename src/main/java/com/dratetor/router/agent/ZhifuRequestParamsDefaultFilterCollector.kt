/*
 * Lets a component through to the wrapped collector only when the suspending predicate returns
 * true; otherwise the component is dropped and emit returns without error.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

internal class ZhifuRequestParamsDefaultFilterCollector(
    private val collector: FlowCollector<ServiceComponent>,
    private val predicate: suspend (ServiceComponent) -> Boolean
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        if (predicate(value)) {
            collector.emit(value)
        }
    }

}
