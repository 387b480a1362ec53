/*
 * Handles each upstream value by casting it to ServiceComponent and then handing
 * ProxyPool.instance.defaultComponentFlowMap a block that reports sdkLoginFinish for that
 * component and the fixed info.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

class SdkLoginFinishCollector(
    private val agent: ChannelComponentAgent,
    private val info: ChannelInfo,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast narrows value to ServiceComponent for the block below, and a value of any other
        // type throws ClassCastException.
        value as ServiceComponent
        ProxyPool.instance.defaultComponentFlowMap(value) {
            agent.agentContext.componentLifecycle.sdkLoginFinish(
                value,
                info
            )
        }
    }
}
