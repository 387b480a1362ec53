/*
 * Routes each collected channel component to the lifecycle's zhifu call with the stored ZhifuInfo,
 * handed as a block to the pool's default component flow map.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.pool.ProxyPool

import kotlinx.coroutines.flow.FlowCollector

internal class ZhifuCollector(
    private val outer: Proxyer,
    private val info: ZhifuInfo,
) : FlowCollector<ChannelServiceComponent> {
    override suspend fun emit(value: ChannelServiceComponent) {
        ProxyPool.instance.defaultComponentFlowMap.invoke(value) {
            outer.channelComponentLifecycle.zhifu(value, info)
        }
    }
}
