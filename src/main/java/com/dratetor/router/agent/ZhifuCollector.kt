/*
 * Handles each upstream value by casting it to ChannelServiceComponent and handing
 * ProxyPool.instance.defaultComponentFlowMap a block that calls zhifu on channelComponentLifecycle
 * with that component and the fixed info.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

class ZhifuCollector(
    private val agent: ChannelComponentAgent,
    private val info: ZhifuInfo,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast narrows value for the block, and any other type, null included, throws
        // ClassCastException.
        value as ChannelServiceComponent
        ProxyPool.instance.defaultComponentFlowMap(value) {
            agent.agentContext.channelComponentLifecycle.zhifu(
                value,
                info
            )
        }
    }
}
