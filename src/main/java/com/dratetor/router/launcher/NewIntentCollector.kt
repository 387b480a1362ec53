/*
 * Terminal step for each component that arrives: through ProxyPool's defaultComponentFlowMap, it
 * passes the stored intent to the Proxyer's activity lifecycle as a new intent for that component.
 */
package com.dratetor.router.launcher

import android.content.Intent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

class NewIntentCollector(val outer: Proxyer, val intent: Intent) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    val component = value as ServiceComponent
    ProxyPool.instance.defaultComponentFlowMap(component) {
      outer.activityLifecycle.onNewIntent(component, intent)
    }
  }
}
