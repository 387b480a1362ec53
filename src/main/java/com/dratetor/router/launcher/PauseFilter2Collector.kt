/*
 * Lets through only the upstream values accepted by a suspending component predicate, and keeps
 * the element type Any?. The collector created in collect queries this flow for every value before
 * passing it downstream.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PauseFilter2Collector(val collector: FlowCollector<Any?>, val outer: PauseFilter2) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    if (outer.predicate(value)) {
      collector.emit(value)
    }
  }
}

// The flow behind PauseFilter2Collector: the upstream values that the predicate accepts.
class PauseFilter2(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
  /**
   * Null or non-BaseComponent values fail this cast and throw instead of being dropped.
   */
  suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
  override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(PauseFilter2Collector(collector, this))
}
