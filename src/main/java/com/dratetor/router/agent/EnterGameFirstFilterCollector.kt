/*
 * Filter stage for entering the game: the downstream collector's emit runs only after the
 * suspending predicate returns true, and rejected values end here.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent

import kotlinx.coroutines.flow.FlowCollector

class EnterGameFirstFilterCollector(
    private val collector: FlowCollector<ServiceComponent>,
    private val predicate: suspend (ServiceComponent) -> Boolean
) : FlowCollector<ServiceComponent> {

    override suspend fun emit(value: ServiceComponent) {
        if (predicate.invoke(value)) {
            collector.emit(value)
        }
    }
}
