/*
 * Type filter: a value is forwarded only when it implements
 * ChannelComponentLifecycleProtocol.Extra and all others are dropped, which meets the Extra
 * requirement of the exit collector when that collector sits downstream.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol

import kotlinx.coroutines.flow.FlowCollector

class ExitGameExtraFilterCollector(
    private val collector: FlowCollector<ServiceComponent>
) : FlowCollector<ServiceComponent> {

    override suspend fun emit(value: ServiceComponent) {
        if (value is ChannelComponentLifecycleProtocol.Extra) {
            collector.emit(value)
        }
    }
}
