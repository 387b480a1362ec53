package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class LowMemoryFilter2Collector(val collector: FlowCollector<Any?>, val outer: LowMemoryFilter2) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Values failing the predicate are dropped, never buffered or passed downstream.
    if (outer.predicate(value)) {
      collector.emit(value)
    }
  }
}
