/*
 * Filters an upstream flow to the values whose BaseComponent form passes a suspending predicate.
 * At collection time the wrapping collector asks the owning flow about every value, then either
 * forwards it downstream or drops it.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PauseFilter1Collector(val collector: FlowCollector<Any?>, val outer: PauseFilter1) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    if (outer.predicate(value)) {
      collector.emit(value)
    }
  }
}

// The flow behind PauseFilter1Collector: the upstream values that the predicate accepts.
class PauseFilter1(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
  /**
   * The cast happens before the filter is called, so a value that is not a component throws.
   */
  suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
  override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(PauseFilter1Collector(collector, this))
}
