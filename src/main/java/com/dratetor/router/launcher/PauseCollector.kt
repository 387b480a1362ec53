/*
 * For each incoming value, casts it to ServiceComponent and, through ProxyPool's
 * defaultComponentFlowMap, reports a pause for that component to the Proxyer's activity lifecycle.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

class PauseCollector(val outer: Proxyer) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    val component = value as ServiceComponent
    ProxyPool.instance.defaultComponentFlowMap(component) {
      outer.activityLifecycle.onPause(component)
    }
  }
}
