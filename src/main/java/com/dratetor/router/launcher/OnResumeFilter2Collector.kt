package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

public class OnResumeFilter2Collector(
  private val collector: FlowCollector<Any?>,
  private val filter: OnResumeFilter2
) : FlowCollector<Any?> {
  /**
   * Only values accepted by the filter's predicate are forwarded to collector.
   */
  override suspend fun emit(value: Any?) {
    if (this.filter.predicate(value)) collector.emit(value)
  }
}
