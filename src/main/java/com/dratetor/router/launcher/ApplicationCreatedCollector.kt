package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each collected component to the application lifecycle consumer's onCreate.
 */
class ApplicationCreatedCollector(
    private val proxyer: Proxyer,
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        // Components arrive one at a time, so onCreate calls never overlap within one collection.
        proxyer.applicationLifecycle.onCreate(value)
    }
}
