package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards to [collector] only the values accepted by the predicate of [outer].
 */
class ActivityLifecycleAgentFilterCollector(
  private val collector: FlowCollector<Any?>,
  private val outer: ActivityLifecycleAgentFilter
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Rejected values are dropped silently; the predicate runs once per emitted value.
    if (outer.predicate(value)) {
      collector.emit(value)
    }
  }
}

/**
 * The flow behind [ActivityLifecycleAgentFilterCollector]: the values of [upstream] that [predicate] accepts,
 * handed on as ServiceComponent.
 */
class ActivityLifecycleAgentFilter(
    private val upstream: Flow<Any?>,
    val predicate: suspend (Any?) -> Boolean,
) : Flow<ServiceComponent> {
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
        upstream.collect(ActivityLifecycleAgentFilterCollector({ collector.emit(it as ServiceComponent) }, this))
}
