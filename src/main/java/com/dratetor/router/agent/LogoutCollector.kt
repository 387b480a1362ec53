/*
 * Terminal collector: for each ChannelServiceComponent, it hands the component and a block that
 * calls the agent lifecycle's logout to ProxyPool.instance.defaultComponentFlowMap.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

class LogoutCollector (
    private val agent: ChannelComponentAgent
) : FlowCollector<ChannelServiceComponent> {
    override suspend fun emit(value: ChannelServiceComponent) {
        ProxyPool.instance.defaultComponentFlowMap(value) {
            agent.agentContext.channelComponentLifecycle.logout(value)
        }
    }
}
