/*
 * Final stage with no filtering of its own: it passes every component it receives, together with
 * the same params map, to the channel lifecycle's zhifuRequestParams.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

internal class ZhifuRequestParamsCollector(
    val agent: ChannelComponentAgent,
    val params: java.util.HashMap<String, String>
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        agent.agentContext.channelComponentLifecycle.zhifuRequestParams(value, params)
    }
}
