package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class ExitGameFilterCollector(private val collector: FlowCollector<ServiceComponent>,private val filter: ExitGameFilter2) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        // A component reaches the wrapped collector only when ExitGameFilter2 accepts it.
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}
