/*
 * Passes each emitted value, cast to ServiceComponent, to onTrimMemory on outer's
 * applicationLifecycle. Every value gets the same level, the one given at construction.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent

import kotlinx.coroutines.flow.FlowCollector

class OnTrimMemoryCollector(
    private val outer: Proxyer,
    private val level: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        outer.applicationLifecycle.onTrimMemory(value as ServiceComponent, level)
    }
}
