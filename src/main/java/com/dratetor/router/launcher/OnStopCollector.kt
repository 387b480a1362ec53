/*
 * Casts each collected value to ServiceComponent and passes it to ProxyPool's
 * defaultComponentFlowMap with a block that calls the proxyer's activityLifecycle.onStop for that
 * component.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

public class OnStopCollector(
   private val proxyer: Proxyer
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    val component = value as ServiceComponent
    ProxyPool.instance.defaultComponentFlowMap(component){proxyer.activityLifecycle.onStop(component)}
  }
}
