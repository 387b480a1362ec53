/*
 * Narrows an untyped upstream flow to the components that a suspending predicate accepts and hands
 * them on typed as ServiceComponent. During collection, each upstream value goes to the collector,
 * which asks its owning flow's predicate before forwarding the value.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LowMemoryFilter2Collector(val collector: FlowCollector<Any?>, val outer: LowMemoryFilter2) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    if (outer.predicate(value)) {
      collector.emit(value)
    }
  }
}

// The flow behind LowMemoryFilter2Collector: the upstream values that the predicate accepts,
// handed on as ServiceComponent.
class LowMemoryFilter2(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ServiceComponent> {
  /**
   * The cast comes before the filter, so a null or non-component value throws here rather than
   * being dropped.
   */
  suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
  override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
    upstream.collect(LowMemoryFilter2Collector(FlowCollector { collector.emit(it as ServiceComponent) }, this))
}
