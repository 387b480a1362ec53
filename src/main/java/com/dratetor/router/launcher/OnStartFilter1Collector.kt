package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

public class OnStartFilter1Collector(
  private val collector: FlowCollector<Any?>,
  private val filter: OnStartFilter1
) : FlowCollector<Any?> {
  /**
   * Values the filter's predicate rejects are dropped and never reach collector.
   */
  override suspend fun emit(value: Any?) {
    if (this.filter.predicate(value)) collector.emit(value)
  }
}
