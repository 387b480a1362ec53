/*
 * Forwards a configuration change to each ServiceComponent it collects, calling the proxyer's
 * activity lifecycle with the Configuration fixed when the collector was built.
 */
package com.dratetor.router.launcher

import android.content.res.Configuration
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

class ConfigurationChangedCollector(private val proxyer: Proxyer, private val newConfig: Configuration) : FlowCollector<ServiceComponent> {

    override suspend fun emit(value: ServiceComponent) {
        val component = value
        // The lifecycle call is passed as a lambda to defaultComponentFlowMap together with the
        // component.
        ProxyPool.instance.defaultComponentFlowMap(component) {
            proxyer.activityLifecycle.onConfigurationChanged(component, newConfig)
        }
    }


}
