/*
 * Runs the init lifecycle on one given component or on every pooled one. Each component must pass
 * the global filter and then the proxyer's default predicate. Only then is it handed to
 * ProxyPool's defaultComponentFlowMap, along with a block that calls init with params.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

internal suspend fun initComponentFlow(
    serviceComponent: ServiceComponent?,
    proxyer: Proxyer,
    params: Map<String, Any?>
) {

    // A non-null component limits the run to that one component, while null walks all of
    // ComponentPool's serviceComponents.
    val flow = if (serviceComponent != null) flowOf(serviceComponent) else ComponentPool.instance

        .serviceComponents
        .asFlow()

    // The global filter is read once before collecting, so every component in this run is checked
    // by the same filter.
    val globalFilter = ProxyPool.instance

        .globalFilter

    flow
        .collect(
            InitGlobalFilterCollector(
                InitDefaultFilterCollector(
                    FlowCollector { it ->
                        ProxyPool.instance
                            .defaultComponentFlowMap(it) {
                                proxyer.componentLifecycle.init(it, params)
                            }
                    }
                ) {
                    proxyer.mDefaultPredicate(it)
                }
            ) {
                globalFilter(it)
            }
        )
}
