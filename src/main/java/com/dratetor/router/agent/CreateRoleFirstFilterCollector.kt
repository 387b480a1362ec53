/*
 * Filter stage in front of another collector: a value is passed downstream only when the
 * suspending predicate returns true, and any other value is dropped without error.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent

import kotlinx.coroutines.flow.FlowCollector

class CreateRoleFirstFilterCollector(
    private val collector: FlowCollector<ServiceComponent>,
    private val predicate: suspend (ServiceComponent) -> Boolean
) : FlowCollector<ServiceComponent> {

    override suspend fun emit(value: ServiceComponent) {
        if (predicate.invoke(value)) {
            collector.emit(value)
        }
    }
}
