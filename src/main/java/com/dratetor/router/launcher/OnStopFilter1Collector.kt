/*
 * Passes downstream only the components that a suspending test accepts. OnStopFilter1 wraps each
 * collector in an OnStopFilter1Collector, which awaits the flow's predicate for every upstream
 * value before forwarding it.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class OnStopFilter1Collector(
  private val collector: FlowCollector<Any?>,
  private val filter: OnStopFilter1
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    if (this.filter.predicate(value)) collector.emit(value)
  }
}

// The flow behind OnStopFilter1Collector: the upstream values that the predicate accepts.
class OnStopFilter1(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
  /**
   * A null or non-BaseComponent value makes this cast throw, which ends the collection instead of
   * skipping that value.
   */
  suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
  override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(OnStopFilter1Collector(collector, this))
}
