package com.dratetor.router.launcher

import android.app.Application
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each collected component to the application lifecycle consumer
 * together with the application as base context.
 */
class AttachBaseContextCollector(
    private val proxyer: Proxyer,
    private val application: Application
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        // The same application is passed with every component, and one thrown exception aborts
        // delivery to the remaining components.
        proxyer.applicationLifecycle.attachBaseContext(value, application)
    }
}
