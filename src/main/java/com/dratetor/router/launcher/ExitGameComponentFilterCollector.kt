/*
 * Narrows a component flow to the components that implement
 * ChannelComponentLifecycleProtocol.Extra. ExitGameFilter1.collect subscribes upstream through
 * ExitGameComponentFilterCollector, which type-checks each value and forwards only the matches
 * downstream, in upstream order.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExitGameComponentFilterCollector(private val collector: FlowCollector<ServiceComponent>,private val filter: ExitGameFilter1) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        // A component that fails the check is dropped without notice, and collection moves on to
        // the next value.
        if( value is ChannelComponentLifecycleProtocol.Extra) {
            collector.emit(value)
        }
    }
}

// The flow behind ExitGameComponentFilterCollector: the upstream components that implement Extra.
class ExitGameFilter1(private val upstream: Flow<ServiceComponent>) : Flow<ServiceComponent> {
    override suspend fun collect(collector: FlowCollector<ServiceComponent>) = upstream.collect(ExitGameComponentFilterCollector(collector, this))
}
