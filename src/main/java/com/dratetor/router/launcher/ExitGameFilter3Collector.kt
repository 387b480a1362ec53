package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class ExitGameFilter3Collector(private val collector: FlowCollector<ServiceComponent>,private val filter: ExitGameFilter3) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        // A component reaches the wrapped collector only when ExitGameFilter3 accepts it.
        if (filter.predicate(value)) {
            collector.emit(value)
        }
    }
}
