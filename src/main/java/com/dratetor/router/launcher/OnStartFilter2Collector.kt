/*
 * Filters components by a suspending predicate in the same way as OnStartFilter1. Each collect
 * routes the upstream values through an OnStartFilter2Collector, which passes on only the accepted
 * ones, still typed Any?.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class OnStartFilter2Collector(
  private val collector: FlowCollector<Any?>,
  private val filter: OnStartFilter2
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    if (this.filter.predicate(value)) collector.emit(value)
  }
}

// The flow behind OnStartFilter2Collector: the upstream values that the predicate accepts.
class OnStartFilter2(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
  /**
   * The cast precedes the filter call, so a value that is not a BaseComponent, or is null, throws
   * instead of being dropped.
   */
  suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
  override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(OnStartFilter2Collector(collector, this))
}
