package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

class PauseFilter2Collector(val collector: FlowCollector<Any?>, val outer: PauseFilter2) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Only values passing the predicate reach the downstream collector; others vanish silently.
    if (outer.predicate(value)) {
      collector.emit(value)
    }
  }
}
