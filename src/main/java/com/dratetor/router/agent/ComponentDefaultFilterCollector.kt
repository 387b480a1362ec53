/*
 * Forwards a component to the wrapped collector only when the suspending predicate returns true,
 * dropping the rest silently; ComponentAgent nests it inside the global-filter stage.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

internal class ComponentDefaultFilterCollector(
    val collector: FlowCollector<ServiceComponent>,
    val predicate: suspend (ServiceComponent) -> Boolean
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        if (predicate(value)) {
            collector.emit(value)
        }
    }

}
