/*
 * Filters components as OnResumeFilter1 does, but exposes them as ServiceComponent. Collect wraps
 * the downstream collector first in a casting collector and then in an OnResumeFilter2Collector,
 * which tests each upstream value before passing it on.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class OnResumeFilter2Collector(
  private val collector: FlowCollector<Any?>,
  private val filter: OnResumeFilter2
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    if (this.filter.predicate(value)) collector.emit(value)
  }
}

// The flow behind OnResumeFilter2Collector: the upstream values that the predicate accepts,
// handed on as ServiceComponent.
class OnResumeFilter2(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<ServiceComponent> {
  suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
  override suspend fun collect(collector: FlowCollector<ServiceComponent>) =
    upstream.collect(OnResumeFilter2Collector(FlowCollector { collector.emit(it as ServiceComponent) }, this))
}
