package com.dratetor.router.agent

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
