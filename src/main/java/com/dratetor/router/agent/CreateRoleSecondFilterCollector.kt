/*
 * Works like the first role-creation filter: the predicate is awaited, then the value is forwarded
 * only on true, so stacked filters apply their predicates in order.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent

import kotlinx.coroutines.flow.FlowCollector

class CreateRoleSecondFilterCollector(
    private val collector: FlowCollector<ServiceComponent>,
    private val predicate: suspend (ServiceComponent) -> Boolean
) : FlowCollector<ServiceComponent> {

    override suspend fun emit(value: ServiceComponent) {
        if (predicate.invoke(value)) {
            collector.emit(value)
        }
    }
}
