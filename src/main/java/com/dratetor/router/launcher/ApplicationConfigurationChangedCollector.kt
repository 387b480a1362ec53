package com.dratetor.router.launcher

import android.content.res.Configuration
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each collected component to the application lifecycle consumer
 * together with the new configuration.
 */
class ApplicationConfigurationChangedCollector(
    private val proxyer: Proxyer,
    private val newConfig: Configuration,
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        // Each component gets its own call with the same configuration, and an exception here ends
        // collection for later components.
        proxyer.applicationLifecycle.onConfigurationChanged(value, newConfig)
    }
}
