/*
 * Passes each emitted value, cast to ServiceComponent, to onTerminate on outer's
 * applicationLifecycle. A value of another type makes the cast throw.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent

import kotlinx.coroutines.flow.FlowCollector

class OnTerminateCollector(
    private val outer: Proxyer
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        outer.applicationLifecycle.onTerminate(value as ServiceComponent)
    }
}
