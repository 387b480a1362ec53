package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class PauseFilter1Collector(val collector: FlowCollector<Any?>, val outer: PauseFilter1) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Values failing the predicate are dropped, never buffered or passed downstream.
    if (outer.predicate(value)) {
      collector.emit(value)
    }
  }
}
