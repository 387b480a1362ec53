/*
 * Hands each value to the wrapped collector only when the suspend predicate returns true, and
 * drops other values.
 */
package com.dratetor.router.agent

import kotlinx.coroutines.flow.FlowCollector

class RestartFilter1Collector(
    private val collector: FlowCollector<Any?>,
    private val predicate: suspend (Any?) -> Boolean
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (predicate(value)) {
            collector.emit(value)
        }
    }
}
