/*
 * A terminal collector: each value must be a ChannelServiceComponent. It goes to ProxyPool's
 * defaultComponentFlowMap with a block requesting the update download URL through listener.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.listener.CheckVersionListener
import com.dratetor.router.pool.ProxyPool

import kotlinx.coroutines.flow.FlowCollector

class UpdateDownloadUrlCollector(
    private val agent: ChannelComponentAgent,
    private val listener: CheckVersionListener,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null or any other type makes this cast throw, which ends the collection.
        val component = value as ChannelServiceComponent
        ProxyPool.instance.defaultComponentFlowMap(component) {
            agent.agentContext.channelComponentLifecycle.getUpdateDownloadUrl(component, listener)
        }
    }
}
