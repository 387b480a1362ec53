/*
 * A second filter for entering the game: chained behind or ahead of another filter, a value
 * reaches the final collector only if every predicate accepts it.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent

import kotlinx.coroutines.flow.FlowCollector

class EnterGameSecondFilterCollector(
    private val collector: FlowCollector<ServiceComponent>,
    private val predicate: suspend (ServiceComponent) -> Boolean
) : FlowCollector<ServiceComponent> {

    override suspend fun emit(value: ServiceComponent) {
        if (predicate.invoke(value)) {
            collector.emit(value)
        }
    }
}
